// Stand-in for com.linkedin.platform.LISessionManager (LinkedIn SDK, not served): no LinkedIn sign-in here; it answers cancelled.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final LISessionManager INSTANCE = new LISessionManager();

    public static LISessionManager getInstance(Context aContext) {
        return INSTANCE;
    }

    /**
     * Reports onAuthError at once, in this call; the LinkedIn SDK starts sign-in instead.
     */
    public void init(Activity aActivity, Scope aScope, AuthListener aListener, boolean aShowGoToAppStore) {
        aListener.onAuthError(new LIAuthError("cancelled"));
    }

    public LISession getSession() {
        return new LISession();
    }

    public void clearSession() {
    }

    public void onActivityResult(Activity aActivity, int aRequestCode, int aResultCode, Intent aData) {
    }
}
