/*
 * Boot task that starts a service through an action intent limited to this app's own package. Any
 * exception is logged at debug level and does not fail the boot.
 */
package com.youku.phone.boot.task;

import android.content.Intent;

import com.draralor.utils.Logger;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;

public final class GameCenterTask extends BootTask {
    private static final String TAG = "GameCenterTask";

    public GameCenterTask() {
        super("GameCenterTask");
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent("com.aligame.gamecenter.core.GameCenterCoreService");
            // Setting the package keeps the intent explicit; Android rejects implicit service
            // intents on newer versions.
            intent.setPackage(YoukuContext.getApplication().getPackageName());
            YoukuContext.getApplication().startService(intent);
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }
}
