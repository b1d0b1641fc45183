/*
 * Request contract: subclasses supply API name and payload, while version defaults to 1.0 and
 * encoding to true.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

public abstract class MtopBaseRequest {

    public abstract MtopRequestData getRequestData();

    public String getVersion() {
        return "1.0";
    }

    public abstract String getApiName();

    public boolean isNeedEncode() {
        return true;
    }

}
