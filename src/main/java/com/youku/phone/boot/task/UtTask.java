/*
 * Boot task that initializes the UT analytics SDK, but only in the download, video-cache, channel
 * and main processes, as reported by YkBootManager.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.analytics.AnalyticsAgent;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.service.util.YoukuUtil;

public final class UtTask extends BootTask {
    public UtTask(ExecuteThread executeThread) {
        super("UtTask", executeThread);
    }

    @Override
    public void run() {
        // Any other process takes the default branch and does nothing, so UT stays uninitialized
        // there.
        switch (YkBootManager.instance.currentProcess()) {
            case DOWNLOAD:
            case VIDEO_CACHE:
            case CHANNEL:
            case MAIN:
                // The application object is passed twice, along with the debug flag, release
                // appkey, TTID and pid.
                AnalyticsAgent.initUTSDK(YkBootConstants.application, YkBootConstants.application, YkBootConstants.isDebug, YkKeyCenterConstant.getAppkeyRelease(), YoukuUtil.getTTID(), YkBootConstants.getPid());
                break;
            default:
                break;
        }
    }
}
