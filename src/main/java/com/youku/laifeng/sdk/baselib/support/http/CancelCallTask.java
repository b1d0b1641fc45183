/*
 * Runnable that cancels the OkHttp Call it was built with, doing nothing if that call is null or
 * already canceled.
 */
package com.youku.laifeng.sdk.baselib.support.http;

import okhttp3.Call;

public class CancelCallTask implements Runnable {

    private Call mCallForCancel;

    public CancelCallTask(final Call call) {
        mCallForCancel = call;
    }

    @Override
    public void run() {
        if (mCallForCancel != null && !mCallForCancel.isCanceled()) {

            mCallForCancel.cancel();
        }
    }
}
