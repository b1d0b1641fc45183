/*
 * Builds the SubscribeUserList request: the constructor fills one JSON object with the list name
 * and the cancel flag, and getArgs() sends that object as text.
 */
package com.youku.laifeng.baselib.support.im.send;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes to (or, with cancel "true", leaves) one of the room's user lists.
 */
public class SubscribeUserList extends IOSendEvent {
    private final JSONObject mArgs = new JSONObject();

    public SubscribeUserList(String listName, String cancel) {
        try {
            mArgs.put("name", listName);
            // The flag goes in as a string, so the JSON reads "cancel":"true", not a boolean.
            mArgs.put("cancel", cancel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getEvent() {
        return "SubscribeUserList";
    }

    @Override
    public String getArgs() {
        return mArgs.toString();
    }
}
