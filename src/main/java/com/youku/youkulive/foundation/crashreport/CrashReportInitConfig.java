package com.youku.youkulive.foundation.crashreport;

import android.app.Application;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.youku.youkulive.utils.ChannelUtil;

/**
 * Crash reporting: the reporter gets the channel id and follows the activity lifecycle.
 */
public class CrashReportInitConfig {
    public static void initCrashReport(Application app) {
        MotuCrashReporter.getInstance().setTTid(ChannelUtil.getTTID(app));
        MotuCrashReporter.getInstance().registerLifeCallbacks(app);
    }
}
