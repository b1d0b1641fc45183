/*
 * Reasons for scrolling the chat to the bottom. Each carries an int code from 1 to 4 that getValue
 * returns, and there is no reverse lookup.
 */
package com.youku.messagecenter.chat.vo;

/**
 * 调用ChatActivity直接到最底部的原因类型
 */
public enum ScrollBottomFromType {
    /**
     * 显示输入框
     */
    ShowInput(1),
    /**
     * 接受消息
     */
    ReceiveMsg(2),
    /**
     * 发送消息
     */
    SendMsg(3),
    /**
     * 加载更多
     */
    LoadMore(4),
    ;

    private int mValue;

    ScrollBottomFromType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
