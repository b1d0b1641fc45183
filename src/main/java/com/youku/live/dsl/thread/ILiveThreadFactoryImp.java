/*
 * Forwards each Runnable unchanged to OneScheduler.execute, adding no checks, state or thread
 * setup of its own.
 */
package com.youku.live.dsl.thread;

import com.alibaba.android.onescheduler.OneScheduler;

/**
 * 简单的异步线程调度
 */
public class ILiveThreadFactoryImp implements ILiveThreadFactory {

    @Override
    public void excute(Runnable runnable) {
        OneScheduler.execute(runnable);
    }

}
