package com.youku.usercenter.passport.data;

/**
 * Request data of sending a verification code.
 */
public class SMSData {
    public String mBizType;
    public String mMobile;
    public String mRegion;
    public String mCodeType;
    public String mBizExtData;
    public String mSlideCaptchaSessionId;
    public String mCaptchaKey;
    public String mCaptchaCode;

    public boolean isVoice() {
        return "voiceCode".equals(mCodeType);
    }
}
