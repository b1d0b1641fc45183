/*
 * Sends the RTP push reports to the app monitor as stat commits under one module name. Every
 * report except the stop report starts from the same set of dimensions: SDK version, platform,
 * user, session, app id, alias and camera. Each event then adds its own dimensions, such as the
 * upload server and error text, or a measure such as the send rate. StopReport commits empty
 * dimension and measure sets.
 */
package com.garbeto.rtc.common;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * Reports of an RTP push to the app monitor (module "LiveRtp"): start success or failure, the
 * periodic status while live, and the end of the reports.
 */
public class ReportModule {
    public static final String MODULE = "LiveRtp";

    /**
     * Builds the dimensions shared by the start and status reports. The app id is turned into a
     * string, so appId 1001 becomes "1001".
     */
    private static DimensionValueSet base(String sdkVersion, String platform, String userId, String sessionId,
                                          int appId, String alias, String cameraName) {
        return DimensionValueSet.create()
                .setValue("sdkVersion", sdkVersion)
                .setValue("platform", platform)
                .setValue("userId", userId)
                .setValue("sessionId", sessionId)
                .setValue("appId", String.valueOf(appId))
                .setValue("alias", alias)
                .setValue("camera", cameraName);
    }

    public static void StartLiveSuccess(Context context, String sdkVersion, String platform, String userId, String sessionId,
                                        int appId, String alias, String uploadServer, String cameraName) {
        // The start reports also name the upload server the push went to. A failure additionally
        // carries the error message.
        DimensionValueSet dims = base(sdkVersion, platform, userId, sessionId, appId, alias, cameraName)
                .setValue("uploadServer", uploadServer);
        AppMonitor.Stat.commit(MODULE, "startLiveSuccess", dims, MeasureValueSet.create());
    }

    public static void StartLiveFail(Context context, String sdkVersion, String platform, String userId, String sessionId,
                                     int appId, String alias, String uploadServer, String errorMsg, String cameraName) {
        DimensionValueSet dims = base(sdkVersion, platform, userId, sessionId, appId, alias, cameraName)
                .setValue("uploadServer", uploadServer)
                .setValue("errorMsg", errorMsg);
        AppMonitor.Stat.commit(MODULE, "startLiveFail", dims, MeasureValueSet.create());
    }

    public static void LiveStatusTimer(Context context, String sdkVersion, String platform, String userId, String sessionId,
                                       int appId, String alias, int sendKbps, String cameraName) {
        DimensionValueSet dims = base(sdkVersion, platform, userId, sessionId, appId, alias, cameraName);
        // The send rate is committed as a measure, not a dimension, so each status report carries
        // a number such as 800 kbps.
        AppMonitor.Stat.commit(MODULE, "liveStatus", dims, MeasureValueSet.create().setValue("sendKbps", sendKbps));
    }

    public static void StopReport() {
        // Commits empty dimension and measure sets, so the stop event cannot be tied to a session
        // by its own fields.
        AppMonitor.Stat.commit(MODULE, "stopLive", DimensionValueSet.create(), MeasureValueSet.create());
    }
}
