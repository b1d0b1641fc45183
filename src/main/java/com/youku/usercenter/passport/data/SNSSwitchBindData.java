package com.youku.usercenter.passport.data;

/**
 * Request data of moving another site's binding to this user.
 */
public class SNSSwitchBindData {
    public String mTlsite;
    public String mYtid;
    public String mOpenSid;
    public String mTUserInfoKey;
    public String mBindedUserKey;
}
