// Stand-in for com.ali.user.mobile.utils.MainThreadExecutor (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable aRunnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            aRunnable.run();
        } else {
            HANDLER.post(aRunnable);
        }
    }
}
