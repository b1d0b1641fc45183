/*
 * An AccsTypeData variant that pairs an integer action type with a MessageEntity through plain
 * getters and setters; neither value is checked, so an unset entity reads as null.
 */
package com.youku.yktalk.sdk.base.api.accs.model;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

public class ActionMessageData implements AccsTypeData {

    private int actionMessageType;

    private MessageEntity messageEntity;

    public int getActionMessageType() {
        return actionMessageType;
    }

    public void setActionMessageType(int actionMessageType) {
        this.actionMessageType = actionMessageType;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

}
