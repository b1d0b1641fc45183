/*
 * Runnable that cancels the OkHttp call it holds when run, doing nothing if that call is null or
 * already cancelled.
 */
package com.youku.laifeng.baselib.support.http;

import com.squareup.okhttp.Call;

public class CancelCallTask implements Runnable {
    private Call mCallForCancel;

    public CancelCallTask(Call call) {
        mCallForCancel = call;
    }

    @Override
    public void run() {
        if (mCallForCancel != null && !mCallForCancel.isCanceled()) {
            mCallForCancel.cancel();
        }
    }
}
