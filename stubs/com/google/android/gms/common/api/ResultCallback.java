// Stand-in for com.google.android.gms.common.api.ResultCallback (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R aResult);
}
