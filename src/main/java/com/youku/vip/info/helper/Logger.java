/*
 * Sends error-level log lines to TLog through AdapterForTLog; e always returns 0.
 */
package com.youku.vip.info.helper;

import com.taobao.tlog.adapter.AdapterForTLog;

public class Logger {
    private Logger(){}

    public static int e(String tag, String msg){
        AdapterForTLog.loge(tag, msg);
        return 0;
    }
}
