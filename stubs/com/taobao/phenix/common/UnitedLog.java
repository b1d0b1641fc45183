// Stand-in for com.taobao.phenix.common.UnitedLog (Phenix image loader): Phenix's log with a minimum level
package com.taobao.phenix.common;

import android.util.Log;

public class UnitedLog {
    private static int sMinLevel = Log.WARN;
    private static FormatLog sFormatLog;

    /** Where Phenix's log lines go instead of logcat. */
    public interface FormatLog {
        void d(String tag, String msg);
    }

    public static void setFormatLog(FormatLog formatLog) {
        sFormatLog = formatLog;
    }

    public static void setMinLevel(int level) {
        sMinLevel = level;
    }

    public static boolean isLoggable(int level) {
        return level >= sMinLevel;
    }

    public static void d(String tag, String msg) {
        if (sFormatLog != null) {
            sFormatLog.d(tag, msg);
        } else if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }
}
