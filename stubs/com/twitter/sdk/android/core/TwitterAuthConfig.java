// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String mKey;
    private final String mSecret;

    public TwitterAuthConfig(String aKey, String aSecret) {
        mKey = aKey;
        mSecret = aSecret;
    }
}
