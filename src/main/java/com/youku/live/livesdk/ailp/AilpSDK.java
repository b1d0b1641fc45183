/*
 * Registers the DSL's playback page service once per process and ignores any failure.
 */
package com.youku.live.livesdk.ailp;

import android.app.Application;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.pages.IDagoLivePlaybackManangerInterface;

public class AilpSDK {
    private static boolean isInitialized = false;

    public static void registerAll(Application app) {
        if (isInitialized == false) {
            // The flag is set before the call, so a registration that failed is not tried again.
            isInitialized = true;
            try {
                Dsl.getService(IDagoLivePlaybackManangerInterface.class).registerAll(app);
            } catch (Throwable t) {
                //maybe not imported
            }
        }
    }
}
