// Stand-in for com.twitter.sdk.android.core.Callback (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> aResult);

    public abstract void failure(TwitterException aException);
}
