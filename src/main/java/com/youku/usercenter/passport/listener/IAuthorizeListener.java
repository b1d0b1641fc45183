package com.youku.usercenter.passport.listener;

/**
 * Told when the user leaves the login screen that the app opened at its start.
 */
public interface IAuthorizeListener {
    void onExitApp();
}
