package com.youku.usercenter.passport.result;

/**
 * A result that may carry a picture captcha the user has to type (code 556 asks for it, 557 for
 * the slider check).
 */
public class CaptchaResult extends Result {
    public static final int CAPTCHA_REQUIRED = 556;
    public static final int SLIDER_REQUIRED = 557;
    public byte[] mCaptchaData;
    public long mCaptchaExpireTime;
    public String mCaptchaKey;
}
