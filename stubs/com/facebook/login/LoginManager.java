// Stand-in for com.facebook.login.LoginManager (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager aManager, FacebookCallback<LoginResult> aCallback) {
        mCallback = aCallback;
    }

    /**
     * Calls onCancel at once, within this call; the Facebook SDK shows its login screen instead.
     */
    public void logInWithReadPermissions(Activity aActivity, Collection<String> aPermissions) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    public void logOut() {
    }
}
