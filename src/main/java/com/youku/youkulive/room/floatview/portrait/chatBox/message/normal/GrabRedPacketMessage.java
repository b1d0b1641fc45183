/*
 * Represents a viewer claiming another user's red packet. The constructor parses the raw JSON
 * again and copies the body's coin count, user id and two nicknames into public fields, which
 * getStringContent formats.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabRedPacketMessage extends NormalMessage {
    public String nickName;
    public String senderNickName;
    public int coins;
    public long userId;

    public GrabRedPacketMessage(String msg) {
        super(msg);
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject dataJson = object.optJSONObject("body");
            coins = dataJson.optInt("c");
            userId = dataJson.optLong("aui");
            nickName = dataJson.optString("n");
            senderNickName = dataJson.optString("aun");
        } catch (JSONException e) {
            // On malformed JSON only the trace is printed, and the fields keep their defaults, so
            // the text would show null and 0.
            e.printStackTrace();
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.GRAB_REDPACKET;
    }

    @Override
    protected String getStringContent() {
        return "领取了" + senderNickName + "发的红包，获得" + coins + "星币";
    }

    @Override
    public String getUserId() {
        // The user id comes from body key u, not from the aui value parsed into userId.
        return getBodyValueByKey("u");
    }
}
