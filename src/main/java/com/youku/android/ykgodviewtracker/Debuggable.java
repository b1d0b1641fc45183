package com.youku.android.ykgodviewtracker;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app is a debuggable build (set by YKTrackerManager.init).
 */
class Debuggable {
    private static boolean sDebug = false;

    static void init(Context context) {
        sDebug = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static boolean isDebug() {
        return sDebug;
    }
}
