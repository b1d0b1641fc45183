/*
 * Tags a message as MANAGE; all text and content handling is inherited unchanged from
 * NormalMessage.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

public class ManageMessage extends NormalMessage {

    public ManageMessage(String msg) {
        super(msg);
    }

    @Override
    public MessageType getType() {
        return MessageType.MANAGE;
    }
}
