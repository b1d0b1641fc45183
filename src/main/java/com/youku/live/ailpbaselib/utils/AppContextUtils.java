package com.youku.live.ailpbaselib.utils;

import android.app.Application;

/**
 * Holds the Application for code that has no Context at hand.
 */
public class AppContextUtils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
