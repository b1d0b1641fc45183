// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served): no Fabric sign-in here; it answers cancelled.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the kits the app hands it. */
public class Fabric {
    public static void with(Context aContext, Object... aKits) {
    }
}
