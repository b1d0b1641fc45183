package com.youku.usercenter.passport.api.result;


/**
 * Tags of a user as the tag service answers them.
 */
public class UserTags extends Result {
    public String mReqId;
    public String mResultKey;
    public String mUserId;
    public String mUserIdType;
    public org.json.JSONObject mTags;
    public org.json.JSONObject mTagValues;
}
