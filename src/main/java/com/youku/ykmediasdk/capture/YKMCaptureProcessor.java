/*
 * The sink for the capture pipeline's encoded output. It has lifecycle calls, format-change
 * notices, and audio and video buffers, each paired with its MediaCodec.BufferInfo. It also takes
 * the audio and video configurations in use.
 */
package com.youku.ykmediasdk.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;

import java.nio.ByteBuffer;

/**
 * Takes the encoded audio and video of the capture pipeline (an RTMP or RTP sender).
 */
public interface YKMCaptureProcessor {
    void start();

    void stop();

    void pause();

    void resume();

    void release();

    void onAudioFormatChange(MediaFormat format);

    void onVideoFormatChange(MediaFormat format, long codecStartedTs);

    /**
     * Video data brings a separate pts beside the BufferInfo; audio data relies on the BufferInfo
     * alone.
     */
    void onVideoData(ByteBuffer buffer, MediaCodec.BufferInfo info, long pts);

    void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void captureVideoAudio(boolean captureVideo, boolean captureAudio);

    void onVideoConfiguration(YKMFEVideoConfiguration configuration);

    void onAudioConfiguration(YKMFEAudioConfiguration configuration);
}
