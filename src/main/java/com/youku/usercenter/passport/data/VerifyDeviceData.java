package com.youku.usercenter.passport.data;

/**
 * Request data of verifying a new device by SMS code.
 */
public class VerifyDeviceData {
    public String mPassport;
    public String mMobile;
    public String mMobileCode;
    public String mRegion;
    public String mSendCodeType;
    public String mYtid;
}
