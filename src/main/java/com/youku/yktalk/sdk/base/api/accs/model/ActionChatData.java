package com.youku.yktalk.sdk.base.api.accs.model;

/**
 * ACCS msgType 2: an operation on a chat (2 deletes it; 1, 3, 11 and 33 change it).
 */
public class ActionChatData implements AccsTypeData {

    private String chatId;

    private int operateType;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
