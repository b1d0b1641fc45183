// Stand-in for the MTop SDK's logger: lines go to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    private static boolean printLog = true;

    /**
     * The flag is ignored in this stub, which has no TLog output; only setPrintLog changes what
     * reaches android.util.Log.
     */
    public static void setTLogEnabled(boolean enabled) {
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void e(String tag, String msg) {
        if (printLog) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (printLog) Log.e(tag, msg, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (printLog) Log.w(tag, msg, t);
    }
}
