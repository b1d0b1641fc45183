package com.youku.usercenter.passport.api;

/**
 * Result of Passport.init and of the API calls that answer with a code and a message.
 */
public interface IPassportCallBack {
    void onSuccess(int aCode, String aMessage);

    void onFailure(int aCode, String aMessage);
}
