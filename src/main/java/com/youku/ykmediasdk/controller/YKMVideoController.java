/*
 * Forwards start, stop, pause, resume and bitrate changes to a single YKMVideoBaseEnd given
 * through setVideoEnd. Until an end is set, the lifecycle methods do nothing and the getters
 * return 0.
 */
package com.youku.ykmediasdk.controller;

import android.os.Build;

import com.youku.ykmediasdk.end.YKMVideoBaseEnd;

public class YKMVideoController {
    private YKMVideoBaseEnd mVideoEnd;

    public void setVideoEnd(YKMVideoBaseEnd end) {
        mVideoEnd = end;
    }

    public void start() {
        if (mVideoEnd != null) {
            mVideoEnd.startEncode();
        }
    }

    public void stop() {
        if (mVideoEnd != null) {
            mVideoEnd.stopEncode();
        }
    }

    public void pause() {
        if (mVideoEnd != null) {
            mVideoEnd.pauseEncode();
        }
    }

    public void resume() {
        if (mVideoEnd != null) {
            mVideoEnd.resumeEncode();
        }
    }

    public boolean setVideoBps(int kbps) {
        // Returns true only on API 19 (KITKAT) or later with an end set. On API 18 the kbps value
        // is not passed on and false comes back.
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mVideoEnd != null) {
                mVideoEnd.setEncoderBps(kbps);
                ret = true;
            }
        }
        return ret;
    }

    public int getVideoEncodeOutputFps() {
        return mVideoEnd != null ? mVideoEnd.getVideoEncodeOutputFps() : 0;
    }

    public int getVideoEncodeOutputBps() {
        return mVideoEnd != null ? mVideoEnd.getVideoEncodeOutputBps() : 0;
    }

    public int getVideoTargetBitPerSecond() {
        return mVideoEnd != null ? mVideoEnd.getVideoTargetBitPerSecond() : 0;
    }

    public int getVideoTargetFps() {
        return mVideoEnd != null ? mVideoEnd.getVideoTargetFps() : 0;
    }
}
