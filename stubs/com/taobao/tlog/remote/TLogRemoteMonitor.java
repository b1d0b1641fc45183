// Stand-in for TLog's remote monitor (plain: nothing is reported).
package com.taobao.tlog.remote;

import android.app.Application;

import com.taobao.tao.log.monitor.ITLogMonitor;

public class TLogRemoteMonitor implements ITLogMonitor {
    public void init(Application application) {
    }
}
