// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private final TwitterAuthConfig mConfig;

    public TwitterCore(TwitterAuthConfig aConfig) {
        mConfig = aConfig;
    }
}
