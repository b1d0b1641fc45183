// Stand-in for the TLog adapter: hands lines to TLog.
package com.taobao.tlog.adapter;

import com.taobao.tao.log.TLog;

public class AdapterForTLog {
    public static boolean isValid() {
        return true;
    }

    public static void logv(String tag, String msg) { TLog.logv(tag, msg); }

    public static void logd(String tag, String msg) { TLog.logd(tag, msg); }

    public static void logi(String tag, String msg) { TLog.logi(tag, msg); }

    public static void logw(String tag, String msg) { TLog.logw(tag, msg); }

    public static void loge(String tag, String msg) { TLog.loge(tag, msg); }

    public static void logi(String tag, String msg, String extra) { TLog.logi(tag, msg + " " + extra); }

    public static void logw(String tag, String msg, Throwable t) { TLog.logw(tag, msg, t); }

    public static void loge(String tag, String msg, Throwable t) { TLog.loge(tag, msg, t); }
}
