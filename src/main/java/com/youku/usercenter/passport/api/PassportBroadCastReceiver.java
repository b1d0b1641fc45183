/*
 * Maps each local account broadcast action to the matching static Passport notification; a null
 * intent or an unknown action does nothing.
 */
package com.youku.usercenter.passport.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the SDK's local account broadcasts into the Passport listener calls.
 */
public class PassportBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context aContext, Intent aIntent) {
        // A null intent gives a null action, which equals none of the action strings below, so no
        // branch runs.
        String action = aIntent == null ? null : aIntent.getAction();
        if ("passport_user_login".equals(action)) {
            Passport.onUserLogin();
        } else if ("passport_user_logout".equals(action)) {
            Passport.onUserLogout();
        } else if ("passport_expire_logout".equals(action)) {
            Passport.onExpireLogout();
        } else if ("passport_token_refreshed".equals(action)) {
            // Both the "stoken" and "ytid" extras are passed on; getStringExtra gives null for
            // either one the sender left out.
            Passport.onTokenRefreshed(aIntent.getStringExtra("stoken"), aIntent.getStringExtra("ytid"));
        } else if ("passport_cookie_refreshed".equals(action)) {
            Passport.onCookieRefreshed(aIntent.getStringExtra("cookie"));
        } else if ("passport_login_cancel".equals(action)) {
            Passport.onLoginCancel();
        }
    }
}
