// Stand-in for com.alipay.share.sdk.openapi.APWebPageObject (Alipay share SDK, not served): called members only
package com.alipay.share.sdk.openapi;

public class APWebPageObject {
    public String webpageUrl;
}
