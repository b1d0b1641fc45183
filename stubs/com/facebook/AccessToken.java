// Stand-in for com.facebook.AccessToken (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

/** A Facebook access token; none is current here. */
public class AccessToken {
    private final String mToken;
    private final String mUserId;

    public AccessToken(String aToken, String aUserId) {
        mToken = aToken;
        mUserId = aUserId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
