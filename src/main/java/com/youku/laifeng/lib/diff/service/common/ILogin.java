package com.youku.laifeng.lib.diff.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Host sign-in service the Laifeng libraries use (registered in LaifengService).
 */
public interface ILogin {
    void goLogin(Context context);

    void autoLogin();

    void autoLogout();

    /** Opens sign-in when no one is signed in; from tells the page that asked. */
    void needLogin(Activity activity, String from);

    /** Passes on the result of a sign-in page started for a result. */
    void handleActivityLoginResult(int requestCode, int resultCode, Intent data);
}
