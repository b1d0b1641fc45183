/*
 * Runs live-room work on one process-wide ThreadPoolExecutor whose waiting tasks sit in a
 * PriorityBlockingQueue ordered by PriorityCompare. getInstance lazily builds the pool with
 * double-checked locking. execute and submit hand PriorityRunnable tasks to it, and clear drops
 * whatever is still waiting. releaseAndShutdown detaches the instance under the class lock before
 * stopping it, so a later getInstance builds a fresh pool while the old one winds down.
 */
package com.youku.alixpush.threadpool;

import com.youku.laifeng.baselib.utils.threadpool.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Function: 单例的直播间优先级线程池
 */
public class LiveControllThreadPool {


    /**
     * volatile so the unlocked first read in getInstance sees a fully constructed pool.
     */
    private static volatile LiveControllThreadPool instance;
    private PriorityBlockingQueue queue;
    private ThreadPoolExecutor threadPoolExecutor;

    private LiveControllThreadPool() {
        init();
    }

    public static LiveControllThreadPool getInstance() {
        LiveControllThreadPool pool = instance;
        if (pool == null) {
            synchronized (LiveControllThreadPool.class) {
                pool = instance;
                if (pool == null) {
                    pool = new LiveControllThreadPool();
                    instance = pool;
                }
            }
        }
        return pool;
    }

    public static void releaseAndShutdown() {
        LiveControllThreadPool pool;
        synchronized (LiveControllThreadPool.class) {
            pool = instance;
            instance = null;
        }
        if (pool != null) {
            pool.shutdown();
        }
    }

    private void init() {
        // The initial capacity of 10 only sizes the backing array. A PriorityBlockingQueue grows
        // without bound, so every offer succeeds and the executor keeps to its single core thread.
        queue = new PriorityBlockingQueue<Runnable>(10, new PriorityCompare());
        threadPoolExecutor = new ThreadPoolExecutor(1, 3, 120, TimeUnit.SECONDS, queue, new NamedThreadFactory("LiveRoomThreadPool"), new ThreadPoolExecutor.DiscardOldestPolicy());
    }


    /**
     * 执行任务
     *
     * @param command
     */
    public void execute(PriorityRunnable command) {
        if (!threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.execute(command);
        }
    }

    public void execute(List<PriorityRunnable> runnables) {
        for (PriorityRunnable priorityRunnable : runnables) {
            if (!threadPoolExecutor.isShutdown()) {
                threadPoolExecutor.execute(priorityRunnable);
            }
        }
    }


    /**
     * 有返回值的任务, 线程池已关闭时返回 null
     */
    public <T> Future<T> submit(final PriorityRunnable task, final T result) {
        if (!threadPoolExecutor.isShutdown()) {
            return threadPoolExecutor.submit(task, result);
        } else {
            return null;
        }
    }

    /**
     * 清空队列中等待执行的任务
     */
    public void clear() {
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * 终止线程池, 超时未结束则强制终止
     */
    private void shutdown() {
        try {
            threadPoolExecutor.shutdown();
            // Waits up to 200 ms for running and queued tasks to finish, then interrupts whatever
            // is left and discards the queue.
            if (!threadPoolExecutor.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                threadPoolExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            threadPoolExecutor.shutdownNow();
        }
    }


}
