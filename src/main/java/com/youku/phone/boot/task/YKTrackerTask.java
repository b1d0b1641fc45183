/*
 * Boot task that initializes the view tracker manager singleton with the application and the debug
 * flag from YkBootConstants.
 */
package com.youku.phone.boot.task;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class YKTrackerTask extends BootTask {
    public YKTrackerTask() {
        super("YKTrackerTask");
    }

    @Override
    public void run() {
        YKTrackerManager.getInstance().init(YkBootConstants.application, YkBootConstants.isDebug);
    }
}
