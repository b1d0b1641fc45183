package com.youku.usercenter.passport.data;

/**
 * Request data of a registration with a mobile number, SMS code and password.
 */
public class RegisterData {
    public static final String REGISTER_MOBILE = "mobile";
    public String mPassport;
    public String mPassword;
    public String mMobileCode;
    public String mRegion;
    public String mSendCodeType;
    public String mSlideCaptchaSessionId;
    public String mCaptchaKey;
    public String mCaptchaCode;
    public String mFrom;
    public String mUMID;
    public String mWua;
}
