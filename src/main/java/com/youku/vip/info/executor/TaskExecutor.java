/*
 * Declares the threading contract that AppExecutor and its delegates implement: disk-IO execution,
 * immediate or delayed main-thread posting, cancelling posts and detecting the main thread.
 */
package com.youku.vip.info.executor;

public abstract class TaskExecutor {

    public abstract void executeOnDiskIO(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract void postToMainThreadDelay(Runnable runnable, long delayMills);

    public abstract void removePostToMainThread(Runnable runnable);

    public abstract boolean isMainThread();

    /**
     * Already on the main thread, the task runs inline and a null task is skipped; otherwise it is
     * posted, and null handling is left to the subclass.
     */
    public void executeOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            if (null != runnable) {
                runnable.run();
            }
        } else {
            postToMainThread(runnable);
        }
    }

}
