/*
 * Boot task that hands the application object to MainPageNavUtils.initNav; its constructor only
 * passes the task name to BootTask.
 */
package com.youku.phone.boot.task;

import com.youku.android.homepagemgr.MainPageNavUtils;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class MainPageNavTask extends BootTask {
    public MainPageNavTask() {
        super("MainPageNavTask");
    }

    @Override
    public void run() {
        MainPageNavUtils.initNav(YkBootConstants.application);
    }
}
