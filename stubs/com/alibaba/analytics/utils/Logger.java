// Stand-in for the analytics SDK's logger: lines go to android.util.Log (tag "Analytics").
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Analytics";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }
}
