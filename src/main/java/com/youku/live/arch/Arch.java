package com.youku.live.arch;

import android.app.Application;

/**
 * Entry of the live arch library: keeps the application it was started with.
 */
public class Arch {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
