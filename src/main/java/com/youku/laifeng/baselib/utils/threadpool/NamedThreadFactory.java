/*
 * Names each new thread with the given prefix and a counter starting at 1, e.g.
 * GarbetoThreadPool-1, then -2; the atomic counter keeps numbers unique across calling threads.
 */
package com.youku.laifeng.baselib.utils.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory naming its threads "name-N".
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, mName + "-" + mCount.getAndIncrement());
    }
}
