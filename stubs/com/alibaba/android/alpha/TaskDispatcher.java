// Stand-in for com.alibaba.android.alpha.TaskDispatcher (Alpha startup scheduler): the threads startup tasks run on
package com.alibaba.android.alpha;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum TaskDispatcher {
    instance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ExecutorService mWork;
    private ExecutorService mSimpleWork;

    synchronized void dispatch(ExecuteThread thread, Runnable r) {
        if (thread == ExecuteThread.UI) {
            mMain.post(r);
        } else if (thread == ExecuteThread.SIMPLE_WORK) {
            if (mSimpleWork == null) {
                mSimpleWork = Executors.newFixedThreadPool(AlphaConfig.sSimpleCoreThreadNum);
            }
            mSimpleWork.execute(r);
        } else {
            if (mWork == null) {
                mWork = Executors.newCachedThreadPool();
            }
            mWork.execute(r);
        }
    }

    /** Stops the worker threads once startup is over; later tasks get new ones. */
    public synchronized void release() {
        if (mWork != null) {
            mWork.shutdown();
            mWork = null;
        }
        if (mSimpleWork != null) {
            mSimpleWork.shutdown();
            mSimpleWork = null;
        }
    }
}
