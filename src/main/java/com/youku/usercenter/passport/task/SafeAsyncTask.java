/*
 * Base for AsyncTasks launched on the shared thread pool. executeSafely logs launch exceptions
 * instead of throwing, such as AsyncTask's IllegalStateException when the task was already
 * started.
 */
package com.youku.usercenter.passport.task;

import android.content.Context;
import android.os.AsyncTask;

import com.youku.usercenter.passport.util.PassportLogger;

/**
 * 安全启动异步任务类
 */
public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private Context appContext;

    public SafeAsyncTask(Context aContext) {
        super();
        appContext = aContext;
    }

    /**
     * 在捕获异常的前提下执行任务
     * @param aParams
     */
    public void executeSafely(Params... aParams) {
        try {
            // THREAD_POOL_EXECUTOR lets several such tasks run at once instead of one after
            // another.
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, aParams);
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
    }

}
