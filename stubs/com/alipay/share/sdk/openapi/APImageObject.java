// Stand-in for com.alipay.share.sdk.openapi.APImageObject (Alipay share SDK, not served): called members only
package com.alipay.share.sdk.openapi;

public class APImageObject {
    public String imageUrl;
}
