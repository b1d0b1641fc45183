/*
 * Holds one process-wide executor behind a static instance. Whichever of getInstance (cached pool)
 * or getSinglePoolInstance (single thread) runs first decides the pool type, and later calls to
 * either getter return that same instance. addTask hands work to the pool. stop shuts the pool
 * down and clears the static instance, so the next getter builds a fresh one. A pause flag and a
 * lock object are exposed to the package for tasks to wait on.
 */
package com.youku.us.baseframework.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorManager {
    private static ExecutorManager executorManager;
    private Executor taskExecutor;
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final Object pauseLock = new Object();

    private ExecutorManager() {

    }

    private void createDefaultExecutor() {
        // 5 equals Thread.NORM_PRIORITY.
        int threadPriority = 5;
        String threadNamePrefix = "uil-pool-d-";
        ThreadFactory threadFactory = createThreadFactory(threadPriority, threadNamePrefix);
        // The cached pool creates threads on demand and reuses idle ones.
        taskExecutor = Executors.newCachedThreadPool(threadFactory);
    }

    private void createSingerExecutor() {
        int threadPriority = 5;
        String threadNamePrefix = "uil-pool-d-";
        ThreadFactory threadFactory = createThreadFactory(threadPriority, threadNamePrefix);
        taskExecutor = Executors.newSingleThreadExecutor(threadFactory);
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one manager.
     */
    public static synchronized ExecutorManager getInstance() {
        if (executorManager == null) {
            executorManager = new ExecutorManager();
            executorManager.createDefaultExecutor();
        }
        return executorManager;
    }

    public static synchronized ExecutorManager getSinglePoolInstance() {
        if (executorManager == null) {
            executorManager = new ExecutorManager();
            executorManager.createSingerExecutor();
        }
        return executorManager;
    }


    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new DefaultThreadFactory(threadPriority, threadNamePrefix);
    }

    public void addTask(Runnable task) {
        taskExecutor.execute(task);
    }

    private void pause() {
        paused.set(true);
    }

    /**
     * Threads waiting on pauseLock are woken only after the flag is cleared, so they see false
     * when they check it again.
     */
    private void resume() {
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void stop() {
        try {
            // shutdownNow interrupts running tasks and drops queued ones; both creators build an
            // ExecutorService, so the cast holds.
            if (taskExecutor != null) {
                ((ExecutorService) taskExecutor).shutdownNow();
            }
            executorManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    AtomicBoolean getPause() {
        return paused;
    }

    Object getPauseLock() {
        return pauseLock;
    }

    // custom ThreadFactory
    private static class DefaultThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int threadPriority;

        DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
            this.threadPriority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            // poolNumber is shared by all factories, so the first pool's threads are named
            // uil-pool-d-1-thread-1, uil-pool-d-1-thread-2 and so on, and the next pool uses 2.
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 keeps the JVM default; threads are forced to be non-daemon and given
            // the configured priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            t.setPriority(threadPriority);
            return t;
        }
    }
}
