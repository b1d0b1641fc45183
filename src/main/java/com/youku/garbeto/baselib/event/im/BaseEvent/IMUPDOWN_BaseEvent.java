/*
 * Parses a JSON argument string, caches the "_sid" value nested under "body", and tests whether
 * the arguments name a given room and target user. A subclass may skip parse and set the sid
 * directly; checkOPT then returns false because no object exists.
 */
package com.youku.garbeto.baselib.event.im.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUPDOWN_BaseEvent {
    private static final String JSON_BODY = "body";
    private static final String JSON_SID = "_sid";
    private static final String JSON_ROOM_ID = "roomid";
    private static final String JSON_TARGET_USER_ID = "targetuserid";

    private JSONObject      m_ArgsJSObj;
    /**
     * Starts empty, so getSid returns a non-null value until parse or setSid replaces it.
     */
    private String          m_Sid = "";
    protected void parse(String responseArgs) {
        try {
            m_ArgsJSObj = new JSONObject(responseArgs);
            // getJSONObject throws when "body" is absent or not an object, so m_ArgsJSObj is
            // already set while m_Sid keeps its prior value.
            m_Sid = m_ArgsJSObj.getJSONObject(JSON_BODY).optString(JSON_SID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkOPT(String roomid, String uid) {
        boolean isOPT = false;
        try {
            isOPT =
            roomid.equals(m_ArgsJSObj.optString(JSON_ROOM_ID)) &&
            uid.equals(m_ArgsJSObj.optString(JSON_TARGET_USER_ID));
        }catch(Exception e) {
        }

        return isOPT;
    }

    public String getSid() {
        return m_Sid;
    }

    protected void setSid(String sid) { m_Sid = sid; }
}
