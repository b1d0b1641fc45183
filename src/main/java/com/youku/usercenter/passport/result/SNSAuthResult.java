package com.youku.usercenter.passport.result;

/**
 * Answer of the server to the request of the same name.
 */
public class SNSAuthResult extends Result {
    public String mAccessToken;
    public String mOpenSid;
    public String mTuid;
}
