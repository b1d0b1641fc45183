/*
 * Copies the boot context, the application and derived app identity into static fields spread over
 * several classes. It sets the version, GUID, tablet flag and user agent, picks the API
 * environment, and finally initializes analytics with the process name and pid. The order of steps
 * matters, because later values are built from earlier ones.
 */
package com.youku.phone.boot.task;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.draralor.utils.Profile;
import com.youku.analytics.AnalyticsAgent;
import com.youku.analytics.utils.Tools;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.core.process.YoukuProcessUtil;
import com.youku.phone.YoukuTmp;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.service.YoukuService;
import com.youku.service.util.YoukuUtil;
import com.youku.util.Globals;

import java.lang.reflect.Field;

public final class InitStaticConstantsTask extends BootTask {
    public InitStaticConstantsTask() {
        super("InitStaticConstantsTask");
    }

    @Override
    public void run() {
        initStaticConstants();
    }

    private void initStaticConstants() {
        Context context = YkBootConstants.context;
        Application app = YkBootConstants.application;

        Profile.mContext = context;
        com.youku.httpcommunication.Profile.mContext = context;
        YoukuService.context = context;
        YoukuTmp.context = context;

        Globals.setApplication(app);

        // YoukuTmp is filled first and then copied into YoukuConfig, so both hold the same values;
        // the long version code is cast to int.
        YoukuTmp.versionCode = (int) YoukuContext.getVersionCode();
        YoukuTmp.versionName = YoukuContext.getVersionName();
        YoukuConfig.versionName = YoukuTmp.versionName;
        YoukuConfig.versionCode = YoukuTmp.versionCode;

        YoukuTmp.GUID = Tools.getGUID(context);
        YoukuConfig.GUID = YoukuTmp.GUID;

        YoukuTmp.isTablet = YoukuUtil.isPad();

        // Needs isTablet and versionName set above. Example: a phone with version 9.0.0, release
        // 11 and model X gets "Youku;9.0.0;Android;11;X", and tablets get the "Youku HD;" prefix
        // instead.
        YoukuTmp.User_Agent = (YoukuTmp.isTablet ? "Youku HD;" : "Youku;") + YoukuTmp.versionName + ";Android;" + android.os.Build.VERSION.RELEASE + ";" + android.os.Build.MODEL;
        YoukuConfig.User_Agent = YoukuTmp.User_Agent;
        com.youku.httpcommunication.Profile.User_Agent = YoukuTmp.User_Agent;
        Profile.User_Agent = YoukuTmp.User_Agent;

        com.youku.config.Profile.Wireless_pid = YkBootConstants.getPid();

        com.youku.config.Profile.Wireless_channel_id = YoukuUtil.getChannelID();

        YoukuTmp.setLog();
        // Only debug builds read releaseServer from BuildConfig. A missing class or field is
        // printed and leaves isReleaseServer false.
        boolean isReleaseServer = false;
        if (YkBootConstants.isDebug) {
            try {
                Class clz = Class.forName("com.youku.phone.BuildConfig");
                Field field = clz.getDeclaredField("releaseServer");
                // For a static field getBoolean ignores its argument, so passing the Class works.
                isReleaseServer = field.getBoolean(clz);
                if (isReleaseServer) {
                    YoukuTmp.setOfficialApi();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only one of setOfficialApi and setApi runs: setOfficialApi when the debug flag reads
        // true, and setApi in every other case, including release builds.
        if (!isReleaseServer) {
            YoukuTmp.setApi();
        }

        // Reads Wireless_pid assigned above, so this call must stay after that assignment.
        AnalyticsAgent.unionInit(YkBootConstants.context, YoukuProcessUtil.getCurrentProcessName(), com.youku.config.Profile.Wireless_pid);
    }
}
