/*
 * Push working modes, each carrying an integer code that callers read through getPushMode.
 */
package com.youku.alix.model;

/**
 * @Description 推流工作模式
 */

public enum AlixPushMode {
    /**
     * 无
     */
    AlixPushModeNone(0),
    /**
     * RTMP推流
     */
    AlixPushModeRTMP(1),
    /**
     * RTP推流
     */
    AlixPushModeRTP(2),
    /**
     * RTC推流视频
     */
    AlixPushModeAliRTCVideo(3),
    /**
     * RTC推流音频
     */
    AlixPushModeAliRTCAudio(4),
    ;
    private int alixPushMode;

    private AlixPushMode(int pushMode) {
        this.alixPushMode = pushMode;
    }

    public int getPushMode() {
        return alixPushMode;
    }

    /**
     * Changes the code on the single enum constant, so every holder of that constant sees the new
     * value.
     */
    public void setPushMode(int pushMode) {
        this.alixPushMode = pushMode;
    }
}
