// Stand-in for com.taobao.android.task.Coordinator (task coordinator): runs work off the main thread
package com.taobao.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Coordinator {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void execute(Runnable runnable, int priority) {
        sExecutor.execute(runnable);
    }
}
