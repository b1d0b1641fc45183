package com.youku.phone.phenix;

import android.util.Log;

import com.taobao.rxm.schedule.Scheduler;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The waiting tasks of Phenix's central scheduler, in arrival order. When more than busySize
 * tasks wait, the scheduler's status is logged, at most once every logIntervalMs.
 */
public class CentralSchedulerQueue extends LinkedBlockingQueue<Runnable> {
    private final Scheduler mScheduler;
    private final int mBusySize;
    private final long mLogIntervalMs;
    private long mLastLog;

    public CentralSchedulerQueue(Scheduler scheduler, int busySize, long logIntervalMs) {
        mScheduler = scheduler;
        mBusySize = busySize;
        mLogIntervalMs = logIntervalMs;
    }

    @Override
    public boolean offer(Runnable runnable) {
        boolean added = super.offer(runnable);
        if (size() > mBusySize) {
            long now = System.currentTimeMillis();
            if (now - mLastLog >= mLogIntervalMs) {
                mLastLog = now;
                Log.w(PhenixUtil.TAG, "busy: " + mScheduler.getStatus());
            }
        }
        return added;
    }
}
