package com.youku.laifeng.baselib.support.im.send;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first message on a new socket: enters the room with the user's chat token and the
 * endpoint description (channel, app, version, push token, device).
 */
public class EnterRoom extends IOSendEvent {
    private final JSONObject mArgs = new JSONObject();

    public EnterRoom(String roomId, String groupId, String token, String isPushed, String endpointType) {
        try {
            mArgs.put("roomid", roomId);
            mArgs.put("groupid", groupId);
            mArgs.put("token", token);
            mArgs.put("isPushed", isPushed);
            mArgs.put("endpointtype", endpointType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getEvent() {
        return "enter";
    }

    @Override
    public String getArgs() {
        return mArgs.toString();
    }
}
