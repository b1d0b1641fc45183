package com.youku.phone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.youku.config.YoukuConfig;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * The Youku app's Application: start times, the first activity shown, and the app key per server
 * environment.
 */
public class Youku extends Application {
    /** When the process attached, and when the Application was created (ms). */
    public static long ATTACH_TIME = 0L;
    public static long APP_TIME = 0L;

    private String mFirstActivityName;

    /** Daily key for the test environment, release key otherwise. */
    public static String getAppkey(int envType) {
        return envType == YoukuConfig.ENV_TEST ? YkKeyCenterConstant.getAppkeyDaily() : YkKeyCenterConstant.getAppkeyRelease();
    }

    @Override
    public void onCreate() {
        APP_TIME = System.currentTimeMillis();
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (mFirstActivityName == null) {
                    mFirstActivityName = activity.getClass().getName();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The class name of the first activity created, or null before any. */
    public String getFirstActivityName() {
        return mFirstActivityName;
    }
}
