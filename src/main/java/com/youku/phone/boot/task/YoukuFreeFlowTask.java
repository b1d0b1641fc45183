/*
 * Boot task that sets up the free-flow API singleton with the application held in YkBootConstants.
 */
package com.youku.phone.boot.task;

import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.freeflow.YoukuFreeFlowApi;

public final class YoukuFreeFlowTask extends BootTask {
    public YoukuFreeFlowTask() {
        super("YoukuFreeFlowTask");
    }

    @Override
    public void run() {
        YoukuFreeFlowApi.getInstance().setup(YkBootConstants.application);
    }
}
