/*
 * Marks a mission state update. Its display text is the body's im value, passed through as-is with
 * no added wording.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

public class MissionStateUpdateMessage extends NormalMessage {

    public MissionStateUpdateMessage(String msg) {
        super(msg);
    }

    @Override
    public MessageType getType() {
        return MessageType.MISSION_STATE_UPDATE;
    }

    @Override
    protected String getStringContent() {
        return getBodyValueByKey("im");
    }

}
