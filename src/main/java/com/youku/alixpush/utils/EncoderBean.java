/*
 * Mutable, serializable bundle of encoder width, height, frame rate and bitrate, filled in by
 * EncoderConfigs.
 */
package com.youku.alixpush.utils;

import java.io.Serializable;

public class EncoderBean implements Serializable {

    /**
     * 宽度
     */
    public int mWidth;
    /**
     * 高度
     */
    public int mHeight;
    /**
     * 帧率
     */
    public int mFps;
    /**
     * 码率
     */
    public int mBps;

    /**
     * Package-private, so only code in this package creates beans. Callers may still overwrite the
     * public fields afterwards.
     */
    EncoderBean(int w, int h, int fps, int bps) {
        mWidth = w;
        mHeight = h;
        mFps = fps;
        mBps = bps;
    }

    @Override
    public String toString() {
        return "EncoderBean{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mFps=" + mFps +
                ", mBps=" + mBps +
                '}';
    }
}
