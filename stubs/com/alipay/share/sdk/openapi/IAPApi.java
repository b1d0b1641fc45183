// Stand-in for com.alipay.share.sdk.openapi.IAPApi (Alipay share SDK, not served): called members only
package com.alipay.share.sdk.openapi;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean openZFBApp();

    /** False when the request could not be handed to the Alipay app. */
    boolean sendReq(SendMessageToZFB.Req req);
}
