// Stand-in for com.alibaba.android.onescheduler.OneScheduler (shared thread scheduler)
package com.alibaba.android.onescheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OneScheduler {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
