// Stand-in for the crash reporter (plain stand-in that lets the code run: it keeps what the app sets, installs no handler, reports nothing).
package com.alibaba.motu.crashreporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private volatile String mTTid;
    private volatile String mCurrentPage;
    private volatile String mUserNick;
    private volatile IUTCrashCaughtListener mListener;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    /** The channel id that crash reports carry. */
    public void setTTid(String ttid) {
        mTTid = ttid;
    }

    /** Follows the resumed activity, the page a crash report names. */
    public void registerLifeCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity a) {
                        mCurrentPage = a.getClass().getName();
                    }

                    public void onActivityCreated(Activity a, Bundle b) {
                    }

                    public void onActivityStarted(Activity a) {
                    }

                    public void onActivityPaused(Activity a) {
                    }

                    public void onActivityStopped(Activity a) {
                    }

                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }

                    public void onActivityDestroyed(Activity a) {
                    }
                });
    }

    /** The user nick that crash reports carry. */
    public void setUserNick(String nick) {
        mUserNick = nick;
    }

    /** The listener whose extra fields a crash report would carry; no crash handler is installed here. */
    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        mListener = listener;
    }
}
