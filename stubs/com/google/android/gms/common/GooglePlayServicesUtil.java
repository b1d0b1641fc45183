// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.common;

import android.content.Context;

/** Play services are not on this device. */
public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context aContext) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
