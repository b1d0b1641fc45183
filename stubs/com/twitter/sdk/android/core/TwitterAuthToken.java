// Stand-in for com.twitter.sdk.android.core.TwitterAuthToken (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String aToken, String aSecret) {
        token = aToken;
        secret = aSecret;
    }
}
