/*
 * Holds a static initialization flag and a config host constant, with an init entry point taking a
 * Context.
 */
package com.youku.player.util;

import android.content.Context;

public class CountlyWrapper {
    private static boolean isInitialized = false;
    public static final String TEST_MMA_CONFIG_HOST = "http://config.example/sdkconfig_android.xml";

    public CountlyWrapper() {
    }

    public static void init(Context context) {
    }
}
