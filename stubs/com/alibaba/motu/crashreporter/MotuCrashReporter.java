// Stand-in for com.alibaba.motu.crashreporter.MotuCrashReporter (outside SDK; only what the app calls).
package com.alibaba.motu.crashreporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private volatile String mTTid;
    private volatile String mCurrentPage;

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
}
