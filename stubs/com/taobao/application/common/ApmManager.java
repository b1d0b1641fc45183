// Stand-in for com.taobao.application.common.ApmManager (APM): the top activity, foreground/background events and launch end, followed from the activity lifecycle of the app (init, or the Atlas application once the first listener or query comes)
package com.taobao.application.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApmManager {
    private static final List<IApmEventListener> sEventListeners = new CopyOnWriteArrayList<>();
    private static final List<Apm.OnAppLaunchListener> sLaunchListeners = new CopyOnWriteArrayList<>();
    private static WeakReference<Activity> sTop = new WeakReference<>(null);
    private static Application sApplication;
    private static int sStarted;
    private static boolean sLaunched;

    /** Starts following the app's activities. */
    public static synchronized void init(Application application) {
        if (sApplication != null || application == null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTop = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (sStarted++ == 0) {
                    fire(2);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTop = new WeakReference<>(activity);
                if (!sLaunched) {
                    sLaunched = true;
                    for (Apm.OnAppLaunchListener l : sLaunchListeners) {
                        l.onLaunchChanged(0, 1);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--sStarted == 0) {
                    fire(1);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTop.get() == activity) {
                    sTop = new WeakReference<>(null);
                }
            }
        });
    }

    private static void ensureStarted() {
        if (sApplication == null) {
            init(android.taobao.atlas.runtime.RuntimeVariables.androidApplication);
        }
    }

    private static void fire(int event) {
        for (IApmEventListener l : sEventListeners) {
            l.onEvent(event);
        }
    }

    public static Activity getTopActivity() {
        ensureStarted();
        return sTop.get();
    }

    public static void addApmEventListener(IApmEventListener listener) {
        ensureStarted();
        if (listener != null) {
            sEventListeners.add(listener);
        }
    }

    public static void removeApmEventListener(IApmEventListener listener) {
        sEventListeners.remove(listener);
    }

    /** A listener added after the launch finished hears of it at once. */
    public static void addAppLaunchListener(Apm.OnAppLaunchListener listener) {
        ensureStarted();
        if (listener != null) {
            sLaunchListeners.add(listener);
            if (sLaunched) {
                listener.onLaunchChanged(0, 1);
            }
        }
    }

    public static void removeAppLaunchListener(Apm.OnAppLaunchListener listener) {
        sLaunchListeners.remove(listener);
    }

    /** APM's stored values (such as "oldDeviceScore"). */
    public static SharedPreferences getAppPreferences() {
        ensureStarted();
        return sApplication.getSharedPreferences("apm_preferences", Context.MODE_PRIVATE);
    }
}
