/*
 * Crash handler for processes whose name ends in channel: onCreate replaces the default
 * uncaught-exception handler without keeping the old one, so every uncaught exception is logged
 * and then kills this process.
 */
package com.youku.youkulive.lifecycle.process;

import android.app.Application;
import android.util.Log;

public class ChannelProcess extends YKLiveProcess implements Thread.UncaughtExceptionHandler{
    public final static String TAG = "YoukuLive";

    ChannelProcess(Application app, String name) {
        super(app, name);
    }

    @Override
    protected void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Channel Process crash:\n" + Log.getStackTraceString(ex));
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
