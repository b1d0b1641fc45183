// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common.api;

/** A result that is already there. */
public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R aResult) {
        mResult = aResult;
    }

    public void setResultCallback(ResultCallback<R> aCallback) {
        aCallback.onResult(mResult);
    }
}
