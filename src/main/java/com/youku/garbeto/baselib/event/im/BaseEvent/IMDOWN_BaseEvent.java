/*
 * Holds a parsed JSON argument object and tests whether it names a given room, or a room plus a
 * target user. parse must run before any check, and every check catches exceptions, so a failed or
 * skipped parse, or a null argument, returns false rather than throwing.
 */
package com.youku.garbeto.baselib.event.im.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class IMDOWN_BaseEvent {
    private static final String JSON_ROOM_ID = "roomid";
    private static final String JSON_ROOM_ID_FOR_WATCHER = "r";
    private static final String JSON_TARGET_USER_ID = "targetuserid";

    private JSONObject      m_ArgsJSObj;
    /**
     * On malformed input the error is printed and m_ArgsJSObj keeps its previous value, which is
     * null on first use.
     */
    protected void parse(String responseArgs) {
        try {
            m_ArgsJSObj = new JSONObject(responseArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkOPT(String roomid) {
        boolean isOPT = false;
        try {
            isOPT = roomid.equals(m_ArgsJSObj.optString(JSON_ROOM_ID));
        } catch(Exception e) {
        }

        return isOPT;
    }

    /**
     * Same room test as checkOPT(String), but read from the short "r" key instead of "roomid".
     */
    public boolean checkOPTFroWatcher(String roomid) {
        boolean isOPT = false;
        try {
            isOPT = roomid.equals(m_ArgsJSObj.optString(JSON_ROOM_ID_FOR_WATCHER));
        } catch(Exception e) {
        }

        return isOPT;
    }

    /**
     * Both keys must match; an absent key reads as an empty string, so it matches only an empty
     * argument.
     */
    public boolean checkOPT(String roomid, String uid) {
        boolean isOPT = false;
        try {
            isOPT = roomid.equals(m_ArgsJSObj.optString(JSON_ROOM_ID)) &&
                    uid.equals(m_ArgsJSObj.optString(JSON_TARGET_USER_ID));
        }catch(Exception e){
        }
        return isOPT;
    }
}
