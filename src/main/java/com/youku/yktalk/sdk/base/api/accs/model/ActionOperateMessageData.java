/*
 * Holds the data of one message-operation push: the chat, the ids of the affected messages and the
 * operation code. Values are set and read back unchanged.
 */
package com.youku.yktalk.sdk.base.api.accs.model;

import java.util.List;

/**
 * ACCS msgType 3: an operation on messages of a chat (1 recall, 2 delete, 3 silent recall).
 */
public class ActionOperateMessageData implements AccsTypeData {

    private String chatId;

    /**
     * setMsgIds stores the caller's list itself, not a copy. The field is null until it is set.
     */
    private List<String> msgIds;

    private int operateType;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public List<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
