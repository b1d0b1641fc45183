/*
 * Reply to an operation on messages: a success flag, the affected message ids, the chat id and the
 * operation type, held as plain fields with no JSON name overrides.
 */
package com.youku.yktalk.sdk.business.response;

import java.util.List;

/**
 * 消息操作回包
 */

public class MessageOperateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /** 是否成功 true-成功 */
    private boolean resp;

    /** 消息id列表 */
    private List<String> msgIds;

    /** 聊天id/会话id */
    private String chatId;

    /** 消息操作类型 */
    private int operateType;

    public boolean isResp() {
        return resp;
    }

    public void setResp(boolean resp) {
        this.resp = resp;
    }

    public List<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Returned as received; the meaning of each int code is not defined in this class.
     */
    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
