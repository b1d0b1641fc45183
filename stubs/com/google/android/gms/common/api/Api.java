// Stand-in for com.google.android.gms.common.api.Api (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common.api;

/** An API a client may use. */
public class Api<O> {
    private final String mName;

    public Api(String aName) {
        mName = aName;
    }
}
