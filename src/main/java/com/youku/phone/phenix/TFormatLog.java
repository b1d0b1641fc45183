package com.youku.phone.phenix;

import com.taobao.phenix.common.UnitedLog;
import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Sends Phenix's log lines to TLog.
 */
public class TFormatLog implements UnitedLog.FormatLog {
    @Override
    public void d(String tag, String msg) {
        AdapterForTLog.logd(tag, msg);
    }
}
