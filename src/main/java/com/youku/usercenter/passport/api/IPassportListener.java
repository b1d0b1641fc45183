package com.youku.usercenter.passport.api;

/**
 * Account events an app registers for with Passport.registerListener.
 */
public interface IPassportListener {
    void onUserLogin();

    void onUserLogout();

    void onExpireLogout();

    void onTokenRefreshed(String aSToken);

    void onCookieRefreshed(String aCookie);
}
