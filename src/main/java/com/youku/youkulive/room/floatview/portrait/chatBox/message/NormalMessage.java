/*
 * Wraps one JSON chat payload. The constructor or parseJsonString reads the top-level "roomid" and
 * the "body" object, and each body getter then looks up one short key through getBodyValueByKey.
 * getContent returns plain text or a SpannableString, both built from getStringContent, which
 * subclasses override to change the displayed text. The anchor and own-message flags are set by
 * callers and are not read from the JSON.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

import android.text.SpannableString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 普通消息，包括聊天和进入直播间
 */
public abstract class NormalMessage extends Message {
    protected static final String BODY_MSG = "m";

    protected static final String BODY_NAME = "n";

    protected static final String BODY_LEVEL = "l";

    protected static final String BODY_ANCHOR_LEVEL = "al";

    protected static final String BODY_XINGBIE = "gd";

    protected static final String BODY_ID = "i";

    protected static final String BODY_MEDALS = "oms";

    protected static final String BODY = "body";

    protected static final String BODY_GUANFANG = "gf";

    protected static final String ROOM_ID = "roomid";

    protected static final String BODY_VIP_COLOR = "fc";

    protected String mContent;

    protected String mRoomId;

    protected JSONObject mBody;

    /**
     * A parse failure is only logged. Room id, body and content then stay null, and every body
     * getter returns an empty string.
     */
    public NormalMessage(String rawData) {
        JSONObject json = null;
        try {
            json = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            mRoomId = json.optString(ROOM_ID);
            mBody = json.optJSONObject(BODY);
            // Must run after mBody is assigned, because the lookup reads from it.
            mContent = getBodyValueByKey(BODY_MSG);
        }
    }


    /**
     * Re-fills the same fields from new JSON. If parsing fails, the earlier values are kept.
     */
    public void parseJsonString(String jsonString) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            mRoomId = json.optString(ROOM_ID);
            mBody = json.optJSONObject(BODY);
            mContent = getBodyValueByKey(BODY_MSG);
        }
    }

    public void setAnchorMsg(boolean anchor) {
        mIsAnchorMsg = anchor;
    }

    public void setMyMsg(boolean myMsg) {
        mIsMyMsg = myMsg;
    }

    protected boolean mIsAnchorMsg;
    protected boolean mIsMyMsg;

    public boolean isAnchorMsg() {
        return mIsAnchorMsg;
    }

    /**
     * Returns the "roomid" parsed here, which this class keeps in its own field, not the value
     * stored by Message.setRoomId.
     */
    @Override
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * True only when the "gf" body value is exactly the text "1". A missing key or missing body
     * gives "" and so returns false.
     */
    public boolean isOfficia() {
        return getBodyValueByKey(BODY_GUANFANG).equals("1");
    }

    public String getUserName() {
        return getBodyValueByKey(BODY_NAME);
    }

    public String getMedals() {
        return getBodyValueByKey(BODY_MEDALS);
    }

    public String getAnchorLevel() {
        return getBodyValueByKey(BODY_ANCHOR_LEVEL);
    }

    public String getUserLevel() {
        return getBodyValueByKey(BODY_LEVEL);
    }


    public String getUserId() {
        return getBodyValueByKey(BODY_ID);
    }

    public String getUserGender() {
        return getBodyValueByKey(BODY_XINGBIE);
    }

    public String getVipColor(){
        return getBodyValueByKey(BODY_VIP_COLOR);
    }

    /**
     * Never returns null. With no body it gives "", a null key gives the whole body as JSON text,
     * and a missing key gives "". For example, the body {"l":"5"} yields "5" for "l" and "" for
     * "n".
     */
    protected String getBodyValueByKey(String key) {
        String ret = "";
        if (mBody != null) {
            if (key == null) {
                ret = mBody.toString();
            } else {
                ret = mBody.optString(key, "");
            }

        }
        return ret;
    }

    /**
     * Matches the requested class by name. SpannableString and String are served, and any other
     * class returns null. The cast is unchecked, so the caller must ask for one of these two
     * types.
     */
    public <T> T getContent(Class<T> type) {
        T ret = null;
        if (type.getName().equals(SpannableString.class.getName())) {
            ret = (T) getSpannableContent();
        } else if (type.getName().equals(String.class.getName())) {
            ret = (T) getStringContent();
        }
        return ret;
    }

    /**
     * Returns null when there is no body, or when the key is missing or is not an array.
     */
    public JSONArray getBodyArrayByKey(String key) {
        return mBody != null ? mBody.optJSONArray(key) : null;
    }

    /**
     * Wraps whatever getStringContent returns, so a subclass override changes both forms.
     */
    protected SpannableString getSpannableContent() {
        String content = getStringContent();
        return new SpannableString(content);
    }

    protected String getStringContent() {
        return mContent;
    }

    public boolean isMyMsg() {
        return mIsMyMsg;
    }

}
