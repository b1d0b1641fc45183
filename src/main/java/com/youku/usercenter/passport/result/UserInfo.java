package com.youku.usercenter.passport.result;

import org.json.JSONObject;

/**
 * The signed-in user's profile as the server answers it.
 */
public class UserInfo extends Result {
    public String mUserName;
    public String mUid;
    public String mYoukuUid;
    public String mYid;
    /** The account's id (the same as mYid), as the fingerprint page reads it. */
    public String ytid;
    public String mNickName;
    public String mEmail;
    public String mRegion;
    public String mMobile;
    public String mAvatarUrl;
    /** True when the info is of a user signed in on this device, as the weex user modules read it. */
    public boolean mIsLoginMobile;

    public void parseFrom(JSONObject aJson) {
        if (aJson == null) {
            return;
        }
        mUserName = aJson.optString("username", mUserName);
        mUid = aJson.optString("uid", mUid);
        mYoukuUid = aJson.optString("youkuUid", mYoukuUid);
        mYid = aJson.optString("ytid", mYid);
        ytid = mYid;
        mNickName = aJson.optString("nickname", mNickName);
        mEmail = aJson.optString("email", mEmail);
        mRegion = aJson.optString("region", mRegion);
        mMobile = aJson.optString("mobile", mMobile);
        mAvatarUrl = aJson.optString("avatarUrl", mAvatarUrl);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("username", mUserName);
            json.put("uid", mUid);
            json.put("youkuUid", mYoukuUid);
            json.put("ytid", mYid);
            json.put("nickname", mNickName);
            json.put("email", mEmail);
            json.put("region", mRegion);
            json.put("mobile", mMobile);
            json.put("avatarUrl", mAvatarUrl);
        } catch (Exception e) {
            return null;
        }
        return json;
    }
}
