/*
 * Registers a one-shot lifecycle listener that calls back with the first activity the app creates
 * after registration, then stops listening. SimpleLifecycleCallbacks supplies empty methods, so
 * that listener overrides only onActivityCreated.
 */
package com.youku.phone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Calls a callback once, when the app's first activity is created.
 */
public class FirstActivityCallback {

    public interface OnCreateCallback {
        void callback(Activity activity, Bundle savedInstanceState);
    }

    /**
     * Only activities created after this call count; one created earlier is never reported.
     */
    public static void registerOnCreate(final Application application, final OnCreateCallback callback) {
        application.registerActivityLifecycleCallbacks(new SimpleLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Unregistering first means a later activity, created while the callback runs or
                // after it throws, never reaches this listener again.
                application.unregisterActivityLifecycleCallbacks(this);
                callback.callback(activity, savedInstanceState);
            }
        });
    }

    /** Lifecycle callbacks that do nothing unless overridden. */
    public static class SimpleLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    }
}
