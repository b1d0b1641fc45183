/*
 * Reports that a user claimed the anchor's red packet. It reads the coin amount from body key c
 * and the claiming user's id from body key u.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

/**
 * 抢红包
 */
public class RedPacketMessage extends NormalMessage {

    public static final String BODY_ROB_PACKET_UID = "u";
    public static final String BODY_NUMBER = "c";

    public RedPacketMessage(String msg) {
        super(msg);
    }

    @Override
    public MessageType getType() {
        return MessageType.ROB_PACKET;
    }

    public String getRobCoins() {
        return getBodyValueByKey(BODY_NUMBER);
    }

    @Override
    protected String getStringContent() {
        String robConis = getRobCoins();
        // With c equal to 30, the text reads 领取了主播的红包，获得30星币.
        return "领取了主播的红包，获得" + robConis + "星币";
    }

    @Override
    public String getUserId() {
        return getBodyValueByKey(BODY_ROB_PACKET_UID);
    }
}
