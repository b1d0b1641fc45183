/*
 * The four live modes that the preview view switches between through switchLiveType.
 */
package com.youku.youkulive.room.preview;

public enum LiveShowType {
    /**
     * 视频
     */
    LIVE_TYPE_SHOW,
    /**
     * 录屏
     */
    LIVE_TYPE_SCREEN_RECORD,
    /**
     * 语音
     */
    LIVE_TYPE_VOICE,
    /**
     * 投屏
     */
    LIVE_TYPE_MIRACAST,
}
