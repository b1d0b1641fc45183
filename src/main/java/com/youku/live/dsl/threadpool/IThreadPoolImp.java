/*
 * Submits tasks to the live worker thread pool singleton, but only those that are PriorityRunnable
 * instances.
 */
package com.youku.live.dsl.threadpool;

import com.youku.live.arch.theadpool.LiveWorkerThreadPool;
import com.youku.alixpush.threadpool.PriorityRunnable;

public class IThreadPoolImp implements IThreadPool {
    @Override
    public void excute(Runnable runnable) {
        // Null and any plain Runnable fail this test and are dropped silently, with no error or
        // fallback execution.
        if (runnable != null && runnable instanceof PriorityRunnable) {
            LiveWorkerThreadPool.getInstance().execute((PriorityRunnable) runnable);
        }
    }
}
