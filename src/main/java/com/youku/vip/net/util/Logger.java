package com.youku.vip.net.util;

import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Log of the membership network layer: lines go to TLog, a request's lines carry its trace id, which also travels
 * to the server in the request header given by getLogTag.
 */
public class Logger {
    public static final String TRACE_ID_HEADER = "x-vip-trace-id";
    private static final String PREFIX = "YKVipNet.";

    private Logger() {
    }

    public static Map<String, String> getLogTag(String traceId) {
        Map<String, String> headers = new HashMap<String, String>();
        if (traceId != null) {
            headers.put(TRACE_ID_HEADER, traceId);
        }
        return headers;
    }

    public static void d(String tag, String msg) {
        AdapterForTLog.logd(PREFIX + tag, msg);
    }

    public static void d(String tag, Object msg, String traceId) {
        AdapterForTLog.logd(PREFIX + tag, "[" + traceId + "] " + msg);
    }

    public static void i(String tag, String msg) {
        AdapterForTLog.logi(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        AdapterForTLog.loge(PREFIX + tag, msg);
    }

    public static void e(String tag, Object msg, String traceId) {
        AdapterForTLog.loge(PREFIX + tag, "[" + traceId + "] " + msg);
    }
}
