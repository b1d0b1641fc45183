/*
 * Builds the ENTER message shown when someone joins the room; its text is a fixed phrase meaning
 * they entered the live room, whatever the body holds.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

public class EnterMessage extends NormalMessage {

    public EnterMessage(String msg) {
        super(msg);
    }

    @Override
    public MessageType getType() {
        return MessageType.ENTER;
    }

    @Override
    protected String getStringContent() {
        return "进入直播间";
    }
}
