/*
 * Runs image-upload tasks on one shared, lazily created ThreadPoolExecutor. getInstance builds the
 * pool on first use. The execute and submit methods skip work once the pool is shut down.
 * releaseAndShutdown stops the pool and drops the instance so the next getInstance builds a new
 * one.
 */
package com.youku.laifeng.baselib.utils.threadpool;

import com.youku.alixpush.threadpool.PriorityRunnable;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片上传线程池
 */
public class AlbumThreadPool {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AlbumThreadPool instance;
    private LinkedBlockingQueue queue;
    private ThreadPoolExecutor threadPoolExecutor;

    private AlbumThreadPool() {
        init();
    }

    public static AlbumThreadPool getInstance() {
        if (instance == null) {
            synchronized (AlbumThreadPool.class) {
                if (instance == null) {
                    instance = new AlbumThreadPool();
                }
            }
        }
        return instance;
    }

    public static void releaseAndShutdown(){
        if(instance !=null){
            instance.shutdown();
            instance = null;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Bounded to 10 waiting tasks.
        queue = new LinkedBlockingQueue(10);

        // The pool grows past its single core thread only when the queue is full, so tasks run one
        // at a time until 10 are waiting; with 10 threads busy and a full queue, the oldest queued
        // task is discarded.
        threadPoolExecutor = new ThreadPoolExecutor(1, 10, 120, TimeUnit.SECONDS, queue, new NamedThreadFactory("UpImageThreadPool"), new ThreadPoolExecutor.DiscardOldestPolicy());
    }


    /**
     * After shutdown, tasks are dropped with no error.
     */
    public void execute(PriorityRunnable runnable){
        if (!threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.execute(runnable);
        }
    }

    public void execute(List<PriorityRunnable> runnables) {
        for (PriorityRunnable runnable:runnables){
            if (!threadPoolExecutor.isShutdown()) {
                threadPoolExecutor.execute(runnable);
            }
        }
    }

    /**
     * 提交有返回值的任务，线程池已停止时返回null
     */
    public <T> Future<T> submit(Runnable task,T result){
        // Callers must handle a null Future.
        if (threadPoolExecutor.isShutdown()) {
            return null;
        }
        return threadPoolExecutor.submit(task,result);
    }

    /**
     * Removes only tasks still waiting in the queue; running tasks continue.
     */
    public void clear(){
        if(queue!=null){
            queue.clear();
        }
    }

    /**
     * 停止线程池
     */
    private void shutdown() {
        // Lets running tasks finish for up to 200 ms, then interrupts them.
        try {
            // 设置不在接受附加任务
            threadPoolExecutor.shutdown();
            // 等待200ms中， 若还有未完成，则取消
            if (!threadPoolExecutor.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                threadPoolExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            threadPoolExecutor.shutdownNow();
        }
    }
}
