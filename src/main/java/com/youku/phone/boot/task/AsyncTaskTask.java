/*
 * Boot task that loads and initializes three classes by name on the given thread, so their static
 * setup runs before they are first used.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;

/**
 * 预加载异步任务相关类
 */
public final class AsyncTaskTask extends BootTask {


    public AsyncTaskTask(ExecuteThread executeThread) {
        super("AsyncTaskTask", executeThread);
    }

    @Override
    public void run() {
        // One try covers all three, so a missing class skips the ones after it.
        try {
            Class.forName("com.taobao.android.task.Coordinator");
            Class.forName("android.os.AsyncTask");
            Class.forName("com.youku.network.YoukuAsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
