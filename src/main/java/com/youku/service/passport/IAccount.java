/*
 * Declares account event hooks for login, logout, expiry, and token and cookie refresh, plus a
 * setter and a query for the skip-ad tip flag.
 */
package com.youku.service.passport;


/**
 * The account service (AccountManager, from YoukuService.getService(IAccount.class)).
 */
public interface IAccount {
    void onUserLogin();

    void onUserLogout();

    void onExpireLogout();

    void onTokenRefreshed(String sToken);

    void onCookieRefreshed(String cookie);

    void setSkipAdTip();

    boolean isSetSkipAdTip();
}
