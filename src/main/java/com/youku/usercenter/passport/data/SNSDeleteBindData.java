package com.youku.usercenter.passport.data;

/**
 * Request data of unbinding another site's account.
 */
public class SNSDeleteBindData {
    public String mTlsite;
    public String mYtid;
    public boolean mNeedBindPassport;
}
