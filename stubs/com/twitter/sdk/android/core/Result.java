// Stand-in for com.twitter.sdk.android.core.Result (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T aData) {
        data = aData;
    }
}
