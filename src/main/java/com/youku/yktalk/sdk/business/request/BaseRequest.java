/*
 * Common fields inherited by every request class in this package; each subclass adds its own
 * inputs on top of these getters and setters.
 */
package com.youku.yktalk.sdk.business.request;

import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;

public class BaseRequest implements IBusinessRequest {
    /**
     * Namespace and biz type default to the values of the ONE constants of their enums, so a
     * request that never sets them still carries those values; chatType defaults to 0.
     */
    private int namespace = NameSpace.ONE.getNameSpace();
    private int bizType = BizType.ONE.getBizType();
    private int chatType;

    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
