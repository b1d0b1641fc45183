/*
 * Names one chat, the ids of its messages and an operation code. The fields are plain and
 * unchecked.
 */
package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * An operation on messages of one chat (1 recall, 2 delete, 3 silent recall).
 */
public class MessageOperateRequest extends BaseRequest {

    private String chatId;

    /**
     * Every id in the list gets the same operation.
     */
    private List<String> messageIdList;

    /**
     * Defaults to 0, which is none of the listed codes, so it must be set.
     */
    private int operateType;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public List<String> getMessageIdList() {
        return messageIdList;
    }

    public void setMessageIdList(List<String> messageIdList) {
        this.messageIdList = messageIdList;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
