/*
 * Registers two triggers that both ask YkBootManager to start the delayed boot project under an
 * activity class name. One fires when the launch listener reports type 0 with event 1 and uses the
 * current top activity. The other fires 10 seconds after the first activity's onCreate, which also
 * records that activity and its creation time. Whether a second call has any effect is decided
 * inside startDelayProject.
 */
package com.youku.phone.boot.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.youku.core.context.YoukuContext;
import com.youku.phone.FirstActivityCallback;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootManager;

public final class DelayProjectTask extends BootTask {
    public DelayProjectTask() {
        super("DelayProjectTask");
    }

    @Override
    public void run() {

        ApmManager.addAppLaunchListener(new Apm.OnAppLaunchListener() {
            @Override
            public void onLaunchChanged(int launchType, int launchEvent) {
                if (launchType == 0) {
                    switch (launchEvent) {
                        case 1:
                            // Stays empty when no top activity is known, so the project still
                            // starts with an empty name.
                            String activityName = "";
                            Activity act = ApmManager.getTopActivity();
                            if (act != null) {
                                activityName = act.getClass().getName();
                            }
                            YkBootManager.instance.startDelayProject(activityName, null);
                            break;
                    }
                }
            }
        });


        FirstActivityCallback.registerOnCreate(YoukuContext.getApplication(), new FirstActivityCallback.OnCreateCallback() {
            @Override
            public void callback(final Activity activity, Bundle savedInstanceState) {
                // Records the instance's toString(), not the class name that is passed to
                // startDelayProject below.
                YkBootManager.instance.setFirstActivityName(activity.toString());
                YkBootManager.instance.setFirstActivityCreateTime(System.currentTimeMillis());

                // A main-looper handler delays this start by 10000 ms.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YkBootManager.instance.startDelayProject(activity.getClass().getName(), null);
                    }
                }, 10000);
            }
        });
    }
}
