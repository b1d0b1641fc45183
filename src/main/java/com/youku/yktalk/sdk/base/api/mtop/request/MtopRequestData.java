package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Parameters every IM MTop call sends; each request's RequestData adds its own. It goes out as JSON.
 * The two fields are public: the room and signal requests write them directly.
 */
public class MtopRequestData {

    @JSONField(name = "namespace")
    public String namespace;

    @JSONField(name = "bizType")
    public String bizType;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
