package com.youku.ykmediasdk.end;

import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediasdk.plugin.YKMPlugin;

/**
 * The video encoding end of a pipeline: the native codec plugin frames are drawn into, its
 * settings, start/stop and the figures the controllers report.
 */
public interface YKMVideoBaseEnd {
    YKMPlugin getNativeMediaCodecPlugin();

    void setEncoderConfiguration(YKMFEVideoConfiguration configuration);

    void startEncode();

    void stopEncode();

    void pauseEncode();

    void resumeEncode();

    boolean setEncoderBps(int kbps);

    int getVideoEncodeOutputFps();

    int getVideoEncodeOutputBps();

    int getVideoTargetBitPerSecond();

    int getVideoTargetFps();

    int getVideoEncodeWidth();

    int getVideoEncodeHeight();

    int getVideoEncodeIFI();

    int getVideoEncodeState();

    int getErrorCode();

    long getLoopCount();

    int getLastVideoEncodeDequeueIndex();

    String getEncoderErrorMsg();
}
