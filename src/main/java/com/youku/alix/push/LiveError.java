package com.youku.alix.push;

/**
 * API异常, 请关闭直播进行调试
 */
public enum LiveError {
    /**
     * SDK 异常, 版本不一致或存在多份即会出现该问题
     */
    SDK_VERSION_ERROR,
    /**
     * 相机异常
     */
    CAMERA_ERROR,
    /**
     * 音频异常
     */
    AUDIO_ERROR,
    /**
     * 不当的API使用而导致的状态异常, 请调用对应API
     */
    STATE_ERROR,
    /**
     * 初始化失败
     */
    CONNECT_ERROR,

    /**
     * 音频AEC回调错误
     */
    AUDIO_AEC_ERROR;

}
