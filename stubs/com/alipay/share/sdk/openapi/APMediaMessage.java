// Stand-in for com.alipay.share.sdk.openapi.APMediaMessage (Alipay share SDK, not served): called members only
package com.alipay.share.sdk.openapi;

public class APMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public Object mediaObject;
}
