// Stand-in for com.google.android.gms.common.api.Scope (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common.api;

public class Scope {
    private final String mUri;

    public Scope(String aUri) {
        mUri = aUri;
    }
}
