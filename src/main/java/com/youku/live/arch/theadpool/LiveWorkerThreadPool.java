/*
 * Runs PriorityRunnable tasks on one shared pool of two daemon threads, created on first
 * getInstance under double-checked locking. Tasks that find both threads busy wait in a priority
 * queue, ordered through priority().
 */
package com.youku.live.arch.theadpool;

import com.youku.alixpush.threadpool.PriorityRunnable;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live library's worker pool: tasks wait in order of their priority, higher first.
 */
public class LiveWorkerThreadPool {
    /**
     * Volatile so a thread reading it outside the lock sees a fully built pool.
     */
    private static volatile LiveWorkerThreadPool sInstance;
    private final ThreadPoolExecutor mExecutor;

    private LiveWorkerThreadPool() {
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(16, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable a, Runnable b) {
                // Arguments swapped so higher priorities sort first: priorities 5 and 1 give
                // compare(1, 5) = -1, so the 5 task runs first.
                return Integer.compare(priority(b), priority(a));
            }
        });
        final AtomicInteger count = new AtomicInteger();
        // The priority queue has no bound, so extra tasks wait instead of being rejected.
        mExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "LiveWorker-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        // Lets even the two core threads end after 60 seconds idle.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    private static int priority(Runnable r) {
        return r instanceof PriorityRunnable ? ((PriorityRunnable) r).getPriority() : 0;
    }

    public static LiveWorkerThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (LiveWorkerThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new LiveWorkerThreadPool();
                }
            }
        }
        return sInstance;
    }

    public void execute(PriorityRunnable runnable) {
        mExecutor.execute(runnable);
    }
}
