/*
 * Keeps a process-wide list of weak references to live activities, in the order they were created,
 * without keeping them alive. NavActivityLifecycleCallbacks pushes each activity when it is
 * created and removes it when it is destroyed. Lookups scan from the newest entry backwards and
 * match either by identity or by exact canonical class name. Entries whose activity has been
 * garbage-collected stay in the list and are skipped. The list has no lock.
 */
package com.youku.android.homepagemgr;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 返回栈管理器
 */

public class BackStackManager {
    /**
     * Created lazily with double-checked locking on the class object.
     */
    private static BackStackManager sInstance;

    /**
     * The last element is the most recently created activity that is still tracked.
     */
    private List<WeakReference<Activity>> mActivityRefs = new ArrayList<>();

    public static BackStackManager getInstance() {
        if (sInstance == null) {
            synchronized (BackStackManager.class) {
                if (sInstance == null) {
                    sInstance = new BackStackManager();
                }
            }
        }
        return sInstance;
    }

    private BackStackManager() {
    }

    /**
     * Returns the live list rather than a copy, so anything a caller removes is gone from the
     * manager too.
     */
    public List<WeakReference<Activity>> getBackStack() {
        return mActivityRefs;
    }

    public void pushToBackStack(Activity activity) {
        mActivityRefs.add(new WeakReference<>(activity));
    }

    /**
     * Removes only the newest entry that refers to this exact instance; if nothing matches, the
     * list is unchanged.
     */
    public void popBackStack(Activity activity) {
        for (int x = mActivityRefs.size() - 1; x >= 0; x--) {
            WeakReference<Activity> ref = mActivityRefs.get(x);

            if (ref != null && ref.get() != null && ref.get() == activity) {
                mActivityRefs.remove(ref);
                break;
            }
        }
    }

    /**
     * 关闭并且移除返回栈中的某个activity
     *
     * @param activityCanonicalName activity的包名+类名
     */
    public void popBackStackAndFinish(String activityCanonicalName) {
        // Only the newest instance of the named class is finished and removed; older instances of
        // the same class stay.
        for (int x = mActivityRefs.size() - 1; x >= 0; x--) {
            WeakReference<Activity> ref = mActivityRefs.get(x);

            if (ref != null && ref.get() != null && ref.get().getClass().getCanonicalName().equals(activityCanonicalName)) {
                ref.get().finish();
                mActivityRefs.remove(ref);
                break;
            }
        }
    }

    /**
     * 返回栈中是否已存在同类的activity
     *
     * @param activityCanonicalName activity的包名+类名
     */
    public boolean doesActivityExist(String activityCanonicalName) {
        // A null or empty name returns false without scanning the list.
        if (!TextUtils.isEmpty(activityCanonicalName)) {
            for (int x = mActivityRefs.size() - 1; x >= 0; x--) {
                WeakReference<Activity> ref = mActivityRefs.get(x);

                if (ref != null && ref.get() != null && activityCanonicalName.equals(ref.get().getClass().getCanonicalName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes entries through the iterator so the list can shrink during the walk. Main pages and
     * collected references stay. Because each finished activity is already gone from the list, its
     * later destroy callback finds nothing to remove.
     */
    public void popNonMainPage() {
        Iterator<WeakReference<Activity>> iterator = mActivityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            Activity activity;
            if (ref != null && ref.get() != null) {
                activity = ref.get();
                if (!MainPageNavUtils.isMainPage(activity)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }
}
