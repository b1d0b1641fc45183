/*
 * Holds one process-wide Application; getApplication returns null until setApplication is called,
 * and each later call replaces it.
 */
package com.youku.util;

import android.app.Application;

public class Globals {
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application app) {
        sApplication = app;
    }
}
