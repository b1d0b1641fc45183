/*
 * Registers the DSL's page service and its PGC playback service once per process; a failure of
 * either is swallowed.
 */
package com.youku.live.livesdk.dago;

import android.app.Application;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.pages.IDagoManangerInterface;
import com.youku.live.dsl.pages.IDagoPGCPlaybackManangerInterface;

public class DagoSDK {
    private static boolean isInitialized = false;

    public static void registerAll(Application app) {
        if (isInitialized == false) {
            // Set before registering, so a failed attempt is not retried.
            isInitialized = true;
            try {
                Dsl.getService(IDagoManangerInterface.class).registerAll(app);
            } catch (Throwable t) {
                //maybe not imported
            }
            // Kept in its own try so that a failure of the first registration does not skip this
            // one.
            try {
                Dsl.getService(IDagoPGCPlaybackManangerInterface.class).registerAll(app);
            } catch (Throwable t) {
                //maybe not imported
            }
        }
    }
}
