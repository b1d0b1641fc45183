package com.youku.usercenter.passport.data;

/**
 * Request data of binding another site's account to the user.
 */
public class SNSAddBindData {
    public String mTlsite;
    public String mYtid;
    public String mTuid;
    public String mAccessToken;
    public String mAuthCode;
    public String mOpenSid;
    public String mFrom;
    public boolean mNeedInteractive;
}
