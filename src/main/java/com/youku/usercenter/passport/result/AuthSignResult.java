package com.youku.usercenter.passport.result;

/**
 * Answer of the server to the request of the same name.
 */
public class AuthSignResult extends Result {
    public String mAuthSign;
}
