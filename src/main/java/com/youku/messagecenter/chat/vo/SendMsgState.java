/*
 * Send states of an outgoing message, each tied to an int code. getType maps a code back, and any
 * unknown code, for example 5, yields sending.
 */
package com.youku.messagecenter.chat.vo;

/**
 * 发送消息的状态
 */
public enum SendMsgState {
    success(0),
    sending(1),
    recalling(10),
    failed(11),
    sensitive(41),//敏感词
    ;

    private int mValue;

    SendMsgState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static SendMsgState getType(int value) {
        for (SendMsgState e: SendMsgState.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return sending;
    }
}
