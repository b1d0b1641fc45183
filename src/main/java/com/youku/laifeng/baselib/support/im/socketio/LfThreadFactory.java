package com.youku.laifeng.baselib.support.im.socketio;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes with the prefix and a running number.
 */
public class LfThreadFactory implements ThreadFactory {
    private final String mPrefix;
    private final AtomicInteger mNumber = new AtomicInteger();

    public LfThreadFactory(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, mPrefix + mNumber.incrementAndGet());
    }
}
