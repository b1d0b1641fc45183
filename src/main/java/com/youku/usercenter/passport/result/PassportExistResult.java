package com.youku.usercenter.passport.result;

/**
 * Whether an account (mobile number) is registered already.
 */
public class PassportExistResult extends CaptchaResult {
    public boolean mPassportExist;
    public String mPassportStatus;
}
