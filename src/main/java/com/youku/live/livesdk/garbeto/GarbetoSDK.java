/*
 * Registers the library and manager services looked up through Dsl with the application, at most
 * once while this class's static flag stays set.
 */
package com.youku.live.livesdk.garbeto;

import android.app.Application;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.pages.IGarbetoLibraryInterface;
import com.youku.live.dsl.pages.IGarbetoManagerInterface;

public class GarbetoSDK {
    private static boolean isInitialized = false;

    public static void registerAll(Application app) {
        if (isInitialized == false) {
            // The flag is set before registering, so a failed call is not retried later; each
            // lookup has its own try, so one missing service does not block the other.
            isInitialized = true;
            try {
                Dsl.getService(IGarbetoLibraryInterface.class).registerAll(app);
            } catch (Throwable t) {
                //maybe not imported
            }
            try {
                Dsl.getService(IGarbetoManagerInterface.class).registerAll(app);
            } catch (Throwable t) {
                //maybe not imported
            }
        }
    }
}
