package com.youku.usercenter.passport.result;

/**
 * Answer to sending a verification code by SMS or voice.
 */
public class SMSResult extends CaptchaResult {
}
