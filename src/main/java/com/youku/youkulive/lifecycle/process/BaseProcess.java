/*
 * Crash handler for processes that are neither the main process nor a channel process: onCreate
 * saves the previous default handler and installs this one. Each uncaught exception is logged,
 * then passed to the saved handler or, if there is none, ends the process.
 */
package com.youku.youkulive.lifecycle.process;

import android.app.Application;
import android.util.Log;

public class BaseProcess extends YKLiveProcess implements Thread.UncaughtExceptionHandler{
    public final static String TAG = "YoukuLive";
    private Thread.UncaughtExceptionHandler mPrevHandler;

    BaseProcess(Application app, String name) {
        super(app, name);
    }

    @Override
    protected void onCreate() {
        mPrevHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (mApp != null) {
            Log.e(TAG, "Base Process crash:\n" + Log.getStackTraceString(ex));
        }
        // The self check stops endless recursion if this object was saved as its own predecessor;
        // in that case the process is killed and exits with status 10.
        if (mPrevHandler != null && mPrevHandler != this) {
            mPrevHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
