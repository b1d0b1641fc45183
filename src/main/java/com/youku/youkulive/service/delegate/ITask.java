/*
 * Handle for an asynchronous job that can be cancelled, polled for state, or waited on.
 */
package com.youku.youkulive.service.delegate;

public interface ITask {

    public void cancel();

    public boolean isCanceled();

    public boolean isCompleted();

    public void waitUntilFinished();
}
