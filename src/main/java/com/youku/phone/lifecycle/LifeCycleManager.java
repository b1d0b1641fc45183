/*
 * Registers one activity-lifecycle listener that calls the callback for the first activity created
 * after init. An orange listener sets a shared volatile flag that gates that call. init takes
 * effect once per instance, and later calls are ignored. The flag is read only when the first
 * activity is created, so an update that arrives after that has no effect in this run.
 */
package com.youku.phone.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.youku.phone.FirstActivityCallback;

/**
 * Watches the first activity: tells the callback before it is created (pre-created is the
 * welcome activity's class). Its orange namespace "lifecycle_config" switch "enable" ("0" off)
 * turns the callback off for later starts.
 */
public enum LifeCycleManager {
    instance;

    static final String NAMESPACE = "lifecycle_config";
    private volatile boolean mEnabled = true;
    private boolean mInited = false;

    public synchronized void init(Application application, Class<? extends Activity> welcome, final FirstActivityCallBack callBack) {
        if (mInited) {
            return;
        }
        mInited = true;
        application.registerActivityLifecycleCallbacks(new FirstActivityCallback.SimpleLifecycleCallbacks() {
            private boolean mFirst = true;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // mFirst is cleared even when the call is skipped, so a disabled or null callback
                // means no later activity is reported either.
                if (mFirst && mEnabled && callBack != null) {
                    callBack.beforeOnCreate(activity.getClass().getSimpleName());
                }
                mFirst = false;
            }
        });
    }

    public void registerOrangeListener(Context context) {
        OrangeConfig.getInstance().registerListener(new String[]{NAMESPACE}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean fromCache) {
                // Any value but "0", including a missing key (default "1"), keeps the callback on.
                mEnabled = !"0".equals(OrangeConfig.getInstance().getConfig(NAMESPACE, "enable", "1"));
            }
        });
    }
}
