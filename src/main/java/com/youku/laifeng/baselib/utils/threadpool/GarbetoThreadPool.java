/*
 * Keeps one lazily created executor with three threads named GarbetoThreadPool-N. Tasks that wait
 * in its queue leave it in order of PriorityRunnable priority, highest first. Callers get the pool
 * through getInstance and submit through execute, which ignores a task once the executor reports
 * shutdown.
 */
package com.youku.laifeng.baselib.utils.threadpool;

import com.youku.alixpush.threadpool.PriorityRunnable;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background pool of the Laifeng libraries; queued tasks run highest priority first.
 */
public class GarbetoThreadPool {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * pool.
     */
    private static volatile GarbetoThreadPool instance;
    private final ThreadPoolExecutor threadPoolExecutor;

    private GarbetoThreadPool() {
        // The comparator compares b before a, so larger priorities come out first; queued
        // priorities 1 and 5 run 5 first. The casts hold because execute accepts only
        // PriorityRunnable.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(16, (a, b) ->
                Integer.compare(((PriorityRunnable) b).getPriority(), ((PriorityRunnable) a).getPriority()));
        // Core and maximum size are both 3 and the queue is unbounded, so a fourth task waits
        // rather than getting a thread; only waiting tasks are ordered.
        threadPoolExecutor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, queue,
                new NamedThreadFactory("GarbetoThreadPool"));
    }

    public static GarbetoThreadPool getInstance() {
        if (instance == null) {
            synchronized (GarbetoThreadPool.class) {
                if (instance == null) {
                    instance = new GarbetoThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(PriorityRunnable runnable) {
        if (!threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.execute(runnable);
        }
    }
}
