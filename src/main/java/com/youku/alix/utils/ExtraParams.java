/*
 * Constant ints and string keys for extra parameters; the keys name actions such as log upload,
 * log level, mic-link type and media extension messages.
 */
package com.youku.alix.utils;

/**
 * 可传入的Extra参数
 */
public class ExtraParams {
    //参数类型整型
    public static final int TYPE_WATCH = 0;
    /**
     * The two type codes differ, so code can tell them apart.
     */
    public static final int TYPE_ACTOR = 1;

    //日志上传
    public static final String keyUploadLog = "uploadLog";

    /**
     * 决定日志等级
     */
    public static final String keySetLogLevel = "setLogLevel";

    public static final String keySetMicLinkType = "setMicLinkType";  //设置连麦所使用的方式

    public static final String keySendMediaExtensionMsg = "sendMediaExtensionMsg";
}
