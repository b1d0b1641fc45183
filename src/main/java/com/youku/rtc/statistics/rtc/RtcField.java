/*
 * String key names for RTC statistics maps, where each constant's value is spelled exactly like
 * its own name. In MainTest the descriptive keys go into the String dims map and the metric keys
 * into the Double values map before RtcTrack submits them.
 */
package com.youku.rtc.statistics.rtc;

public class RtcField {
    //场景化（自定义）
    public static final String userId = "userId";
    public static final String liveId = "liveId";
    public static final String rtcType = "rtcType";
    public static final String mediaType = "mediaType";
    public static final String localSessionId = "localSessionId";
    public static final String sessionId = "sessionId";
    public static final String sdkVer = "sdkVer";
    public static final String timestamp = "timestamp";

    //rtc 基础维度
    public static final String remoteUserId = "remoteUserId";

    //【-报警相关指标-】
    public static final String errorStage = "errorStage";
    /**
     * In MainTest, errorCode and errorStage are put into dims only for the before-play and playing
     * events, not into every event.
     */
    public static final String errorCode = "errorCode";
    public static final String errorMsg = "errorMsg";


    //指标数据（现有）维度
    //基础值
    public static final String loadingTimeBeforeQuit = "loadingTimeBeforeQuit";
    public static final String timeCost = "timeCost";
    public static final String rtcCount = "rtcCount";
    public static final String impairmentCount = "impairmentCount";
    public static final String nonFatalErrorCount = "nonFatalErrorCount";
    public static final String argsDelay = "argsDelay";
    public static final String downNetworkQuality = "downNetworkQuality";
    public static final String upNetworkQuality = "upNetworkQuality";
    public static final String avgDelay = "avgDelay";


}
