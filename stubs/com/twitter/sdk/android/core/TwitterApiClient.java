// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

/** The Twitter REST API: there is no Twitter server here, so no service is given. */
public class TwitterApiClient {
    private final TwitterSession mSession;

    public TwitterApiClient(TwitterSession aSession) {
        mSession = aSession;
    }

    protected <T> T getService(Class<T> aService) {
        return null;
    }
}
