/*
 * Passes every pool setting straight to ThreadPoolExecutor and adds only a thread factory that
 * names each thread after the pool.
 */
package com.youku.middlewareservice.provider.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool whose threads are named after it.
 */
public class YKExecutorService extends ThreadPoolExecutor {

    public YKExecutorService(final String name, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                             TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactory() {
            // The counter belongs to this pool alone, so its threads are named name-1, name-2 and
            // so on. Threads that time out are replaced by new ones with higher numbers, so a
            // group "im" may later show "im-7".
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, name + "-" + mCount.incrementAndGet());
            }
        });
    }
}
