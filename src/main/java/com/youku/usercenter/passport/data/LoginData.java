package com.youku.usercenter.passport.data;

/**
 * Request data of a login with the passport (mobile or account) and a password or SMS code.
 */
public class LoginData {
    public String mLoginType;
    public String mPassport;
    public String mPassword;
    public String mMobileCode;
    public String mRegion;
    public String mSendCodeType;
    public String mSlideCaptchaSessionId;
    public String mCaptchaKey;
    public String mCaptchaCode;
    public String mUMID;
    public String mWua;
    public boolean mNeedRecommend;
    public boolean mNeedCheckTmptNickname;
}
