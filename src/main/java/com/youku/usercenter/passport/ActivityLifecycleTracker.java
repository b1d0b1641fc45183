/*
 * Tracks activity lifecycle events for the whole application. It counts started activities to
 * detect when the app comes to the foreground, and counts live login and register activities taken
 * from the config. It also remembers the last resumed activity and forwards each lifecycle event
 * to callbacks registered per component and lifecycle id. register and unregister guard the
 * component maps with a lock on the class, while the lifecycle callbacks read those maps and the
 * counters without taking it. When the last login or register activity is destroyed, the login
 * handler is told to finish, subject to a flag and a remote switch.
 */
package com.youku.usercenter.passport;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.util.SparseArray;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private PassportConfig config;
    
    /**
     * Number of activities between onStart and onStop; only the step from 0 to 1 counts as the app
     * entering the foreground.
     */
    private int startedCount = 0;
    private int loginActivityCount = 0;

    /**
     * Held weakly so remembering the last resumed activity does not keep it alive, and
     * getCurrentActivity returns null once it has been collected.
     */
    private WeakReference<Activity> currentActivity;
    
    /**
     * A component may be listed under several lifecycle ids but has one entry in callbacks, so
     * registering it again replaces its callback for every id it was registered under.
     */
    private SparseArray<HashSet<ComponentName>> lifecycleComponents 
            = new SparseArray<HashSet<ComponentName>>();

    private HashMap<ComponentName, LifecycleCallback> callbacks 
            = new HashMap<ComponentName, LifecycleCallback>();

    private boolean finishWhenDestroy = true;

    public ActivityLifecycleTracker(PassportConfig aConfig) {
        config = aConfig;
    }

    public void register(int aLifecycleId, ComponentName aCn, LifecycleCallback aCb) {
        // Locks on the class object, so every tracker instance shares this single lock.
        synchronized (ActivityLifecycleTracker.class) {
            HashSet<ComponentName> cns = lifecycleComponents.get(aLifecycleId);
            if (cns == null) {
                cns = new HashSet<ComponentName>();
                lifecycleComponents.put(aLifecycleId, cns);
            }
            cns.add(aCn);
            callbacks.put(aCn, aCb);
        }
    }

    public void unregister(ComponentName aCn) {
        synchronized (ActivityLifecycleTracker.class) {
            // When no callbacks remain there is nothing to remove; otherwise the component is
            // dropped from the callback map and from the set of every lifecycle id.
            if(callbacks.size() > 0){
                callbacks.remove(aCn);
                int count = lifecycleComponents.size();
                if (count > 0) {
                    for(int i = 0 ; i < count ; ++i){
                        HashSet<ComponentName> cns = lifecycleComponents.valueAt(i);
                        if (cns != null) {
                            cns.remove(aCn);
                        }
                    }
                }
            }
        }
    }

    // Lifecycle ids: 1 created, 2 started, 3 resumed, 4 paused, 5 save state, 6 stopped, 7 destroyed
    private void dispatchLifecycle(int aLifecycleId, Activity aActivity) {
        HashSet<ComponentName> cns = lifecycleComponents.get(aLifecycleId);
        if (cns != null && cns.size() > 0){
            // Iterates over a copy, so a callback that calls unregister during dispatch does not
            // change the set being walked.
            HashSet<ComponentName> tmpCns = new HashSet<ComponentName>(cns);
            ComponentName curCn = aActivity.getComponentName();
            for(ComponentName cn : tmpCns){
                if (curCn.equals(cn)){
                    LifecycleCallback cb = callbacks.get(cn);
                    if (cb != null) {
                        cb.onLifecycleEvent(aLifecycleId, aActivity);
                    }
                    // A set holds each component at most once, so dispatch stops after the first
                    // match.
                    return;
                }
            }
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public int getLoginActivityCount() {
        return loginActivityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchLifecycle(1, activity);
        // Compares exact classes, so a subclass of the configured login or register activity is
        // not counted.
        if(activity.getClass().equals(config.mLoginActivity) || activity.getClass().equals(config.mRegisterActivity)){
            ++loginActivityCount;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchLifecycle(2, activity);
        
        ++startedCount;

        // Only the first start fires: A started (1, foreground), B started (2), A stopped (1), B
        // stopped (0), then A started again (1, foreground once more). The onAppForeground call is
        // made only while the named remote switch reports disabled.
        if(startedCount == 1){
            if(!PassportConfigUtil.isOrangeEnabled("rollbackVerifyCookie2")) {
                AdapterForTLog.loge("YKLogin.ActivityLifecycle", "before onAppForeground");
                PassportManager.getInstance().onAppForeground(true);
            }
            PassportLogger.logInfo("app to foreground!");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchLifecycle(3, activity);
        // Set on every resume and never cleared on pause or destroy, so it may refer to an
        // activity that is no longer in front.
        currentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchLifecycle(4, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchLifecycle(6, activity);
        
        --startedCount;

        // A stop without a matching start, such as for an activity started before this tracker was
        // registered, would otherwise push the count below zero and delay the next foreground
        // detection.
        if(startedCount < 0){
            startedCount = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        dispatchLifecycle(5, activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchLifecycle(7, activity);
        if(activity.getClass().equals(config.mLoginActivity) || activity.getClass().equals(config.mRegisterActivity)){
            --loginActivityCount;
            // finish is called only when the count drops to exactly zero, the local flag is on and
            // the remote switch reports enabled.
            if(loginActivityCount == 0 && finishWhenDestroy && 
                    PassportConfigUtil.isOrangeEnabled("rollback_finish_when_destroy")){
                PassportManager.getInstance().getLoginHandler().finish();
            }
        }
    }

    public static interface LifecycleCallback {
        void onLifecycleEvent(int aLifecycleId, Activity aActivity);
    }

    public void setFinishWhenDestroy(boolean open){
        this.finishWhenDestroy = open;
    }

    public boolean isFinishWhenDestroy(){
        return finishWhenDestroy;
    }
}
