// Stand-in for the badoo WeakHandler library (not served): a Handler wrapper that holds its callback weakly.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {
    private final Handler.Callback mCallback; // kept here so the inner handler may hold it weakly
    private final Handler mHandler;

    public WeakHandler() {
        this(Looper.myLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mCallback = callback;
        mHandler = new ExecHandler(looper, new WeakReference<>(callback));
    }

    /**
     * Posts r straight to the inner Handler, so its queue holds r strongly; badoo's WeakHandler
     * queues a weak wrapper and keeps r in its own list, so pending runnables go with it.
     */
    public final boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    public final Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public final boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mRef;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> ref) {
            super(looper);
            mRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = mRef.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }
}
