// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int mCode;

    public ConnectionResult(int aCode) {
        mCode = aCode;
    }

    public int getErrorCode() {
        return mCode;
    }
}
