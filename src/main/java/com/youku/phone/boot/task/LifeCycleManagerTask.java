/*
 * Initializes LifeCycleManager with the application and ActivityWelcome. Its callback starts the
 * boot project that blocks the first activity, using the simple name passed in before that
 * activity's onCreate. Afterwards it calls LaunchStatus.registerCorrect.
 */
package com.youku.phone.boot.task;

import com.youku.phone.ActivityWelcome;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.LaunchStatus;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.lifecycle.FirstActivityCallBack;
import com.youku.phone.lifecycle.LifeCycleManager;

public final class LifeCycleManagerTask extends BootTask {
    public LifeCycleManagerTask() {
        super("LifeCycleManagerTask");
    }

    @Override
    public void run() {
        LifeCycleManager.instance.init(YkBootConstants.application, ActivityWelcome.class, new FirstActivityCallBack() {
            @Override
            public void beforeOnCreate(String simpleName) {
                YkBootManager.instance.startFirstActivityBlockBootProject(simpleName, null);
            }
        });

        LaunchStatus.instance.registerCorrect();
    }

}
