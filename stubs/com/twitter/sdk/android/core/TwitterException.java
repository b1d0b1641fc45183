// Stand-in for com.twitter.sdk.android.core.TwitterException (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String aMessage) {
        super(aMessage);
    }
}
