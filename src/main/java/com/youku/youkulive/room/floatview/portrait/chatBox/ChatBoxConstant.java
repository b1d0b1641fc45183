/*
 * Holds the chat box's one shared numeric constant, a cap on rendered messages.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox;

public class ChatBoxConstant {
    /**
     * 消息上限，总共渲染的消息数量上限
     */
    public static final int LIMIT_MESSAGE_NUMBER = 100;
}
