/*
 * Reuses all AttentionMessage data, adds the other anchor's name as a public field and reports
 * ATTENTION_OTHER as its type.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

/** 关注其他主播弹幕
 */
public class AttentionOtherMessage extends AttentionMessage {
    public String otherAnchorName;

    @Override
    public MessageType getType() {
        return MessageType.ATTENTION_OTHER;
    }

}
