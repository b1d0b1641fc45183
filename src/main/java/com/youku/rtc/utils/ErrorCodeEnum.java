/*
 * Integer error and event codes grouped by source: video, network, channel, audio and others. Most
 * values equal constants in YoukuRTCFatalError, so a code can be checked against that class's
 * fatal list.
 */
package com.youku.rtc.utils;

public class ErrorCodeEnum {
    /*
     * 视频类错误码
     * */

    public static final int ON_PERFORMANCE_LOW = 17170689;
    /**
     * The two performance codes do not appear in YoukuRTCFatalError's fatal list.
     */
    public static final int ON_PERMORMANCE_RECOVERY = 17170690;

    public static final int ERR_VIDEO_DISPLAY_INTERRUPT = 17039874;
    public static final int ERR_CAMERA_INTERRUPT = 17039622;
    public static final int ERR_CAMERA_OPEN_FAIL = 17039620;
    public static final int ERR_VIDEO_DISPLAY_OPEN_FAIL = 17039873;

    /*
     * 网络类错误码
     * */

    public static final int ERR_ICE_CONNECTION_CONNECT_FAIL = 17105409;
    /**
     * Connect and reconnect failures are absent from the fatal list; only the heartbeat timeout
     * 16908812 is in it.
     */
    public static final int ERR_ICE_CONNECTION_RECONNECT_FAI = 17105410;
    public static final int ERR_ICE_CONNECTION_HEARTBEAT_TIMEOUT = 16908812;

    /*
     * 通道类错误码
     * */

    public static final int ERR_JOIN_BAD_APPID = 33620481;
    /**
     * The five join codes 33620481 to 33620485 run consecutively and each is in the fatal list, as
     * is the timeout 16908804.
     */
    public static final int ERR_JOIN_INVALID_APPID = 33620482;
    public static final int ERR_JOIN_INVALID_CHANNEL = 33620483;
    public static final int ERR_JOIN_BAD_CHANNEL = 33620484;
    public static final int ERR_JOIN_BAD_TOKEN = 33620485;
    public static final int ERR_JOIN_TIMEOUT = 16908804;
    public static final int ERR_JOIN_ERR_JOIN_BAD_PARAMBAD_CHANNEL = 16974081;

    public static final int ERR_SESSION_REMOVED = 33620229;

    /*
     * 音频设备类错误码
     * */

    public static final int ERR_MIC_OPEN_FAIL = 17040388;
    public static final int ERR_SPEAKER_OPEN_FAIL = 17040389;
    public static final int ERR_MIC_INTERRUPT = 17040390;

    public static final int ERR_SPEAKER_INTERRUPT = 17040391;
    public static final int ERR_MIC_AUTH_FAIL = 17040392;
    public static final int ERR_MIC_NOT_AVAILABLE = 17040393;
    public static final int ERR_SPEAKER_NO_AVAILABLE = 17040400;

    /*
     * 其他错误码
     * */

    public static final int ERR_SDK_INVALID_STATE = 16974340;
    /**
     * These last two codes and ERR_SDK_INVALID_STATE match no YoukuRTCFatalError constant.
     */
    public static final int ERROR_YOUKU_RTC_SO_NOT_LOAD = 20200323;
    public static final int ERROR_YOUKU_RTC_LOADING_BEFORE_QUIT = 20200324;//rtc加载完成前退出
}
