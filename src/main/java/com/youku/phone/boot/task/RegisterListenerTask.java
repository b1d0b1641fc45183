/*
 * Boot task that registers one new YoukuActivityLifecycleCallbacks on the application, so later
 * activity lifecycle events reach it.
 */
package com.youku.phone.boot.task;

import com.youku.phone.YoukuActivityLifecycleCallbacks;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class RegisterListenerTask extends BootTask {
    public RegisterListenerTask() {
        super("RegisterListenerTask");
    }

    @Override
    public void run() {
        YkBootConstants.application.registerActivityLifecycleCallbacks(new YoukuActivityLifecycleCallbacks());
    }
}
