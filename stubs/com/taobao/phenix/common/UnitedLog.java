// Stand-in for com.taobao.phenix.common.UnitedLog (Phenix image loader): Phenix's log with a minimum level
package com.taobao.phenix.common;

import android.util.Log;

public class UnitedLog {
    private static int sMinLevel = Log.WARN;

    public static void setMinLevel(int level) {
        sMinLevel = level;
    }

    public static boolean isLoggable(int level) {
        return level >= sMinLevel;
    }

    public static void d(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }
}
