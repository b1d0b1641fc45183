/*
 * Counts started activities through the application's lifecycle callbacks. When the count goes
 * from 0 to 1 every listener hears foreground, and when it returns to 0 every listener hears
 * background. init must be called with the application before get; it creates the single shared
 * instance and registers it. The listeners sit in a copy-on-write list, so a listener can remove
 * itself during a callback without breaking the loop.
 */
package com.youku.youkulive.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();

        void onEnterLiveRoom();
    }

    private static Foreground sInstance;

    private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Activities started and not yet stopped. isForeground is true while this is above 0.
     */
    private int mStarted;

    /**
     * Registers once with the application; later calls return the same instance.
     */
    public static Foreground init(Application application) {
        // Only the first call registers the callbacks. A later call with another application still
        // returns the first instance and registers nothing.
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static Foreground get() {
        if (sInstance == null) {
            throw new IllegalStateException("Foreground is not initialised, call init(Application) first");
        }
        return sInstance;
    }

    public boolean isForeground() {
        return mStarted > 0;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so listeners fire only for the first started
        // activity: a count going 0 -> 1 fires them, 1 -> 2 does not.
        if (mStarted++ == 0) {
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at 0 or above when a stop arrives without a matching start,
        // for example for an activity started before init registered the callbacks. The
        // pre-decrement then fires listeners only on 1 -> 0.
        if (mStarted > 0 && --mStarted == 0) {
            for (Listener l : mListeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
