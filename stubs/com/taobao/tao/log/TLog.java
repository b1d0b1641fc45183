// Stand-in for TLog: each line at or above the level given to TLogInitializer goes to android.util.Log (tag = module
// or tag), where it can be read back.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    private static void write(LogLevel level, String tag, String msg, Throwable t) {
        if (level.ordinal() < TLogInitializer.getInstance().level.ordinal()) return;
        String text = msg == null ? "" : msg;
        switch (level) {
            case V: Log.v(tag, text, t); break;
            case D: Log.d(tag, text, t); break;
            case I: Log.i(tag, text, t); break;
            case W: Log.w(tag, text, t); break;
            default: Log.e(tag, text, t); break;
        }
    }

    private static String join(String[] parts) {
        if (parts == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(p);
        }
        return sb.toString();
    }

    public static void logv(String tag, String msg) { write(LogLevel.V, tag, msg, null); }

    public static void logd(String tag, String msg) { write(LogLevel.D, tag, msg, null); }

    public static void logi(String tag, String msg) { write(LogLevel.I, tag, msg, null); }

    public static void logw(String tag, String msg) { write(LogLevel.W, tag, msg, null); }

    public static void loge(String tag, String msg) { write(LogLevel.E, tag, msg, null); }

    public static void logv(String module, String tag, String msg) { write(LogLevel.V, module, tag + " " + msg, null); }

    public static void logd(String module, String tag, String msg) { write(LogLevel.D, module, tag + " " + msg, null); }

    public static void logi(String module, String tag, String msg) { write(LogLevel.I, module, tag + " " + msg, null); }

    public static void logw(String module, String tag, String msg) { write(LogLevel.W, module, tag + " " + msg, null); }

    public static void loge(String module, String tag, String msg) { write(LogLevel.E, module, tag + " " + msg, null); }

    public static void logw(String tag, String msg, Throwable t) { write(LogLevel.W, tag, msg, t); }

    public static void loge(String tag, String msg, Throwable t) { write(LogLevel.E, tag, msg, t); }

    public static void logv(String module, String... msgs) { write(LogLevel.V, module, join(msgs), null); }

    public static void logd(String module, String... msgs) { write(LogLevel.D, module, join(msgs), null); }

    public static void logi(String module, String... msgs) { write(LogLevel.I, module, join(msgs), null); }

    public static void logw(String module, String... msgs) { write(LogLevel.W, module, join(msgs), null); }

    public static void loge(String module, String... msgs) { write(LogLevel.E, module, join(msgs), null); }
}
