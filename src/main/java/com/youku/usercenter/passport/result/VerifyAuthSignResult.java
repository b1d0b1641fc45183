package com.youku.usercenter.passport.result;

/**
 * Answer of the server to the request of the same name.
 */
public class VerifyAuthSignResult extends Result {
    public String mAppName;
    public String mAuthInfoCustom;
}
