/*
 * Forwards info, warning and error logs to the TLog adapter for remote logging, through one lazily
 * created shared instance.
 */
package com.youku.live.dsl.log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class IRemoteLogImp implements IRemoteLog {

    private static IRemoteLog sInstance = null;

    /**
     * Checked again inside the lock on the interface class; every caller after the first gets the
     * same instance.
     */
    public static IRemoteLog getInstance(){
        if (sInstance == null) {
            synchronized (IRemoteLog.class) {
                if (sInstance == null) {
                    sInstance = new IRemoteLogImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void i(String tag, String message) {
        // Messages go through unchanged; there is no empty-message substitution as in the local
        // logger.
        AdapterForTLog.logi(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        AdapterForTLog.logw(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        AdapterForTLog.loge(tag, message);
    }

    @Override
    public void i(String tag, String message, Throwable e) {
        AdapterForTLog.logi(tag, message, e.getMessage());
    }

    @Override
    public void w(String tag, String message, Throwable e) {
        AdapterForTLog.logw(tag, message, e);
    }

    @Override
    public void e(String tag, String message, Throwable e) {
        AdapterForTLog.loge(tag, message, e);
    }

}
