/*
 * Decorates an IMCallback: onSuccess and onFail forward to the wrapped callback on the main
 * thread. They run it directly when already on that thread, and otherwise post it to one shared
 * main-looper handler.
 */
package com.youku.yktalk.sdk.business;

import android.os.Handler;
import android.os.Looper;

/**
 * Wraps the caller's IMCallback so that its answers reach it on the main thread; a null callback
 * gets nothing.
 */
public class IMMainThreadCallback<T> implements IMCallback<T> {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final IMCallback<T> mCallback;

    public IMMainThreadCallback(IMCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onSuccess(final T response) {
        // Checked before posting, so nothing is queued for a null callback.
        if (mCallback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mCallback.onSuccess(response);
            }
        });
    }

    @Override
    public void onFail(final String errorCode, final String msg) {
        if (mCallback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mCallback.onFail(errorCode, msg);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the answer is delivered synchronously, inside the caller's call. From
        // other threads it runs later, in the order the posts were made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
