// Stand-in for the message kit's logger: lines go to the ILog the app sets (android.util.Log until then).
package com.taobao.tao.messagekit.core.utils;

import android.util.Log;

public class MsgLog {
    private static volatile ILog log;

    public interface ILog {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    public static void setLog(ILog l) {
        log = l;
    }

    public static void i(String tag, String msg) {
        if (log != null) log.i(tag, msg);
        else Log.i(tag, msg);
    }

    public static void e(String tag, Throwable t, String... msgs) {
        String text = String.join(" ", msgs) + " " + Log.getStackTraceString(t);
        if (log != null) log.e(tag, text);
        else Log.e(tag, text);
    }
}
