/*
 * Routes background and main-thread work through one process-wide TaskExecutor that hands every
 * call to a replaceable delegate, which starts out as a DefaultTaskExecutor. The two static
 * Executor adapters let code that expects java.util.concurrent.Executor post to the main thread or
 * run disk IO through that same singleton. Calling setDelegate changes where every later task
 * runs, including tasks sent through the adapters. The three main-thread methods drop null
 * runnables.
 */
package com.youku.vip.info.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class AppExecutor extends TaskExecutor {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that a thread taking
     * the unlocked fast path never sees a reference to a partly built object.
     */
    private static volatile AppExecutor sInstance;

    private AppExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        synchronized (AppExecutor.class) {
            if (sInstance == null) {
                sInstance = new AppExecutor();
            }
        }
        return sInstance;
    }

    /**
     * getInstance is looked up on each execute rather than captured once, so the adapter follows
     * whatever delegate is current when the task is submitted.
     */
    private static final Executor sMainThreadExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            getInstance().postToMainThread(command);
        }
    };

    private static final Executor sIOThreadExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };

    private TaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();
    /**
     * This must stay below mDefaultTaskExecutor, because field initializers run in order and
     * swapping them would leave mDelegate null.
     */
    private TaskExecutor mDelegate = mDefaultTaskExecutor;

    /**
     * Passing null restores the default executor, so this method never leaves mDelegate null.
     */
    public void setDelegate(TaskExecutor taskExecutor) {
        if (null == taskExecutor) {
            taskExecutor = mDefaultTaskExecutor;
        }
        mDelegate = taskExecutor;
    }


    @Override
    public void executeOnDiskIO(Runnable runnable) {
        // Unlike the main-thread methods, a null runnable is passed on to the delegate unchecked.
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (null == mDelegate) {
            return;
        }
        if (null == runnable) {
            return;
        }
        mDelegate.postToMainThread(runnable);
    }

    @Override
    public void postToMainThreadDelay(Runnable runnable, long delayMillis) {
        if (null == mDelegate) {
            return;
        }
        if (null == runnable) {
            return;
        }
        mDelegate.postToMainThreadDelay(runnable, delayMillis);
    }

    @Override
    public void removePostToMainThread(Runnable runnable) {
        if (null == mDelegate) {
            return;
        }
        if (null == runnable) {
            return;
        }
        mDelegate.removePostToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    @SuppressWarnings("unused")
    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }
}
