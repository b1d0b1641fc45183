/*
 * Sends chat and gold-horn messages up the socket connection and remembers the sid of each send.
 * Every send method gets a sid for its stream name from the shared SocketIOClient and records it
 * in mSendIMUpStreamSids. It then builds a JSON body with that sid under _sid and calls sendUp.
 * isSpecifySid later tells the caller whether a sid came from one of these sends and consumes the
 * record, so each send matches once.
 */
package com.youku.laifeng.baseutil.widget.input;

import com.youku.laifeng.baselib.constant.RoomType;
import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSendUpStreamRequest {

    /**
     * Sids from sends not yet matched by isSpecifySid; it grows with every send and shrinks only
     * there.
     */
    private List<String> mSendIMUpStreamSids = new ArrayList<String>();

    /**
     * For a recorded sid, returns true and removes one copy, so a second check returns false
     * unless the sid was added twice. For an unknown sid, returns false and leaves the list
     * unchanged.
     */
    public boolean isSpecifySid(String sid) {
        boolean isSpecifySid = false;
        if (mSendIMUpStreamSids.contains(sid)) {
            mSendIMUpStreamSids.remove(sid);
            isSpecifySid = true;
        }
        return isSpecifySid;
    }

    public void sendChatMessage(String strMessage, String roomActorId, String roomID) {
        final String nameChatUpStream = "Chat";
        String sid = SocketIOClient.getInstance().getSid(nameChatUpStream);
        // Recorded before sending, so the sid is known if a reply comes back; it stays recorded
        // even if building the JSON throws.
        mSendIMUpStreamSids.add(sid);
        try {
            JSONObject args_obj = new JSONObject();
            // Key m holds the text, ai the actor id and r the room id.
            args_obj.put("m", strMessage);
            args_obj.put("ai", roomActorId);
            args_obj.put("r", roomID);
            args_obj.put("_sid", sid);
            SocketIOClient.getInstance().sendUp(sid,
                    nameChatUpStream, args_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendChatMessage except for the PeopleLiveChat stream name.
     */
    public void peopleLiveSendChatMessage(String strMessage, String roomActorId, String roomID) {
        final String nameChatUpStream = "PeopleLiveChat";
        String sid = SocketIOClient.getInstance().getSid(nameChatUpStream);
        mSendIMUpStreamSids.add(sid);
        try {
            JSONObject args_obj = new JSONObject();
            args_obj.put("m", strMessage);
            args_obj.put("ai", roomActorId);
            args_obj.put("r", roomID);
            args_obj.put("_sid", sid);
            SocketIOClient.getInstance().sendUp(sid,
                    nameChatUpStream, args_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts only the name under m and the sid, with no room or actor fields, on the GoldHorn
     * stream.
     */
    public void sendGoldHorn(String userName) {
        final String nameGoldHornUpStream = "GoldHorn";
        String sid = SocketIOClient.getInstance().getSid(nameGoldHornUpStream);
        mSendIMUpStreamSids.add(sid);
        try {
            JSONObject args_obj = new JSONObject();
            args_obj.put("m", userName);
            args_obj.put("_sid", sid);
            SocketIOClient.getInstance().sendUp(sid,
                    nameGoldHornUpStream, args_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two actor room types use the GoldHorn stream and the two people room types use
     * PeopleLiveGoldHorn; the body is the same either way.
     */
    public void sendGoldHorn(String userName, RoomType roomType) {
        String nameGoldHornUpStream = null;
        String sid = null;
        switch (roomType) {
            case SOPCAST_ACTOR:
            case VIEWER_ACTOR:
                nameGoldHornUpStream = "GoldHorn";
                sid = SocketIOClient.getInstance().getSid(nameGoldHornUpStream);
                break;
            case SOPCAST_PEOPLE:
            case VIEWER_PEOPLE:
                nameGoldHornUpStream = "PeopleLiveGoldHorn";
                sid = SocketIOClient.getInstance().getSid(nameGoldHornUpStream);
                break;
        }
        mSendIMUpStreamSids.add(sid);
        try {
            JSONObject args_obj = new JSONObject();
            args_obj.put("m", userName);
            args_obj.put("_sid", sid);
            SocketIOClient.getInstance().sendUp(sid,
                    nameGoldHornUpStream, args_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
