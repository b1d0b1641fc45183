package com.youku.usercenter.passport.remote;

import org.json.JSONObject;

/**
 * The signed-in user as the service hands it to the app.
 */
public class UserInfo {
    public String mUserName;
    public String mUid;
    public String mYoukuUid;
    public String mYid;
    public String mNickName;
    public String mEmail;
    public String mRegion;
    public String mMobile;
    public String mAvatarUrl;

    /** Reads the user from the JSON the service sends (the SDK's UserInfo.toJSONObject). */
    public void parseFrom(JSONObject aJson) {
        if (aJson == null) {
            return;
        }
        mUserName = aJson.optString("username", mUserName);
        mUid = aJson.optString("uid", mUid);
        mYoukuUid = aJson.optString("youkuUid", mYoukuUid);
        mYid = aJson.optString("ytid", mYid);
        mNickName = aJson.optString("nickname", mNickName);
        mEmail = aJson.optString("email", mEmail);
        mRegion = aJson.optString("region", mRegion);
        mMobile = aJson.optString("mobile", mMobile);
        mAvatarUrl = aJson.optString("avatarUrl", mAvatarUrl);
    }
}
