package com.youku.usercenter.passport.result;

/**
 * Answer of the server to the request of the same name.
 */
public class TaobaoTokenResult extends Result {
    public String mToken;
}
