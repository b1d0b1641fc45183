package com.youku.usercenter.passport.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Request data about one item of the user's account (a mobile number, a nickname...).
 */
public class PassportData {
    public String mData;
    public String mDataType;
    public String mBizType;
    public String mModifyType;
    public String mRegion;

    /**
     * Marks a string that names what a verification code is for ("login", "register"...).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizType {
    }
}
