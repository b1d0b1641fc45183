/*
 * Forwards each LogService call to the TLog method of the same level, from verbose to error, and
 * does no filtering or buffering of its own. The two-argument forms return 0 after logging. The
 * three-argument forms pass an extra name first and return nothing.
 */
package com.youku.youkulive.log;

import com.taobao.tao.log.TLog;
import com.youku.youkulive.service.LogService;

public class LogServiceImpl implements LogService {
    @Override
    public int v(String tag, String purpose) {
        TLog.logv(tag,purpose);
        // The result is always 0 whatever TLog does, so callers cannot learn from it whether the
        // line was written.
        return 0;
    }

    @Override
    public int d(String tag, String purpose) {
        TLog.logd(tag,purpose);
        return 0;
    }

    @Override
    public int i(String tag, String purpose) {
        TLog.logi(tag,purpose);
        return 0;
    }

    @Override
    public int w(String tag, String purpose) {
        TLog.logw(tag,purpose);
        return 0;
    }

    @Override
    public int e(String tag, String purpose) {
        TLog.loge(tag,purpose);
        return 0;
    }

    @Override
    public void v(String name, String tag, String purpose) {
        TLog.logv(name,tag,purpose);
    }

    @Override
    public void d(String name, String tag, String purpose) {
        TLog.logd(name,tag,purpose);
    }

    @Override
    public void i(String name, String tag, String purpose) {
        TLog.logi(name,tag,purpose);
    }

    @Override
    public void w(String name, String tag, String purpose) {
        TLog.logw(name,tag,purpose);
    }

    @Override
    public void e(String name, String tag, String purpose) {
        TLog.loge(name,tag,purpose);
    }
}
