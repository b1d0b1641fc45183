/*
 * Read state of a received message, with codes 1 and 2. getType maps a code back and returns
 * unread for any other code, such as 0.
 */
package com.youku.messagecenter.chat.vo;

/**
 * 接收的消息的状态
 */
public enum ReceiveMsgState {
    unread(1),
    read(2),
    ;

    private int mValue;

    ReceiveMsgState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static ReceiveMsgState getType(int value) {
        for (ReceiveMsgState e: ReceiveMsgState.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return unread;
    }
}
