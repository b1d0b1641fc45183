package com.youku.usercenter.passport.util;

import android.app.Activity;

import com.youku.usercenter.passport.PassportManager;

/**
 * Helpers of the login screens' activities.
 */
public class ActivityHelper {
    /** A web page opens over the login screen: its closing must not end the login flow. */
    public static void beforeOpenWebPage(Activity aActivity) {
        PassportManager.getInstance().setFinishWhenDestroy(false);
    }
}
