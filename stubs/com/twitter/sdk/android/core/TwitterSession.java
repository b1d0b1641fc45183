// Stand-in for com.twitter.sdk.android.core.TwitterSession (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken mAuthToken;
    private final long mUserId;
    private final String mUserName;

    public TwitterSession(TwitterAuthToken aToken, long aUserId, String aUserName) {
        mAuthToken = aToken;
        mUserId = aUserId;
        mUserName = aUserName;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }
}
