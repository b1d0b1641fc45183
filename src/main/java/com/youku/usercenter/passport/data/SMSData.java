package com.youku.usercenter.passport.data;

import java.util.HashMap;

/**
 * Request data of sending a verification code.
 */
public class SMSData {
    public String mBizType;
    public String mMobile;
    public String mRegion;
    public String mCodeType;
    /** Extra data of the business that asks for the code (the invitee of a family invitation). */
    public HashMap<String, String> mBizExtData;
    public String mSlideCaptchaSessionId;
    public String mCaptchaKey;
    public String mCaptchaCode;

    public boolean isVoice() {
        return "voiceCode".equals(mCodeType);
    }
}
