package com.youku.nobelsdk.Utils;

import android.util.Log;

/**
 * Log of the Nobel SDK; d only while debug is on.
 */
public class LogUtil {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
