package com.youku.vip.lib.common;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * TLog的统一入口
 */
public class VipTLogger {

    /**
     * Static entry points only.
     */
    private VipTLogger() {
    }

    /**
     * Send a debug log message (written at info level)
     */
    public static int d(String module, String msg) {
        // Every tag gets the "YKVipSDK." prefix. All these methods always return 0, regardless of
        // whether the message was written.
        AdapterForTLog.logi("YKVipSDK." + module, msg);
        return 0;
    }

    /**
     * Send a information log message
     */
    public static int i(String module, String msg) {
        AdapterForTLog.logi("YKVipSDK." + module, msg);
        return 0;
    }

    /**
     * Send a error log message
     */
    public static int e(String module, String msg) {
        AdapterForTLog.loge("YKVipSDK." + module, msg);
        return 0;
    }

    /**
     * Send a verbose log message
     */
    public static int v(String module, String msg) {
        // Verbose messages keep their own level, unlike d, which shares the info level.
        AdapterForTLog.logv("YKVipSDK." + module, msg);
        return 0;
    }

    /**
     * Send a warn log message
     */
    public static int w(String module, String msg) {
        AdapterForTLog.logw("YKVipSDK." + module, msg);
        return 0;
    }

    private static String getStackTraceString(String msg, Throwable tr) {
        String extra = msg != null ? msg + "\n" : "";
        return extra + Log.getStackTraceString(tr);
    }
}
