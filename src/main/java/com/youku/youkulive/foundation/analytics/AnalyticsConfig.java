/*
 * Initializes the analytics SDK with the application, its channel and pid, turning debug mode on
 * exactly when the installed app is marked debuggable.
 */
package com.youku.youkulive.foundation.analytics;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.youku.analytics.AnalyticsAgent;
import com.youku.youkulive.utils.ChannelUtil;

/**
 * 配置youku analytics的统计信息
 */
public class AnalyticsConfig {

    public static void config(Application app) {
        //如果应用程序是debuggable的，以debug模式初始化
        AnalyticsAgent.initUTSDK(app,
                app,
                isDebuggable(app),
                "YOUR_UT_APP_KEY",
                ChannelUtil.getChannel(app),
                ChannelUtil.getPid(app));
    }

    private static boolean isDebuggable (Application app) {
        ApplicationInfo appinfo = app.getApplicationInfo();
        // The debuggable flag is one bit of flags, so masking it gives non-zero only when it is
        // set.
        return (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

}
