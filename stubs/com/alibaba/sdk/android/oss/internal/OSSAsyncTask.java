// Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask (Aliyun OSS SDK): a request in progress
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

import okhttp3.Call;

public class OSSAsyncTask<T> {
    private final Call mCall;
    private Future<?> mFuture;
    private volatile boolean mCanceled;

    public OSSAsyncTask(Call call) {
        mCall = call;
    }

    public void setFuture(Future<?> future) {
        mFuture = future;
    }

    public void cancel() {
        mCanceled = true;
        mCall.cancel();
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isCompleted() {
        return mFuture != null && mFuture.isDone();
    }

    public void waitUntilFinished() {
        try {
            mFuture.get();
        } catch (Exception e) {
            // the outcome went to the request's callback
        }
    }
}
