/*
 * Reply to sending a message: resp holds the success flag and messageEntity the message entity
 * returned with it, both set and read through plain accessors.
 */
package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

/**
 * 发送消息返回
 */

public class MessageSendResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private boolean resp;
    private MessageEntity messageEntity;

    public boolean isResp() {
        return resp;
    }

    public void setResp(boolean resp) {
        this.resp = resp;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }
}
