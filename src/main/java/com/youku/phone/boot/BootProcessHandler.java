/*
 * Counts the unfinished boot projects in this process. setProjectCountInCurrentProcess must run
 * before the first projectFinish; the call that finishes the count releases TaskDispatcher and
 * flushes BootMonitor.
 */
package com.youku.phone.boot;

import android.util.Log;

import com.alibaba.android.alpha.TaskDispatcher;

import java.util.concurrent.atomic.AtomicInteger;

enum BootProcessHandler {
    instance;
    private AtomicInteger projectCountInCurrentProcess;

    public void setProjectCountInCurrentProcess(int projectCountInCurrentProcess) {
        this.projectCountInCurrentProcess = new AtomicInteger(projectCountInCurrentProcess);
    }

    void projectFinish() {
        // With a count of 3, the third call reaches 0 and finishes boot.
        if (projectCountInCurrentProcess.decrementAndGet() <= 0) {
            bootFinished();
        }
    }

    // 当前进程的启动项目都完成，停掉启动分发器并上报埋点
    private void bootFinished() {
        TaskDispatcher.instance.release();
        BootMonitor.monitor();
        Log.e(YkBootConstants.TAG, "boot finished");
    }

}
