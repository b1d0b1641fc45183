// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public int getRequestCode() {
        return 140;
    }

    public void authorize(Activity aActivity, Callback<TwitterSession> aCallback) {
        aCallback.failure(new TwitterException("cancelled"));
    }

    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
    }
}
