/*
 * Bridges the capture SDK's YKMCaptureProcessor callbacks to an LFLiveEngineAdapter. Encoded video
 * buffers are wrapped as LFRtpAVFrame with type 1 and passed to onFrameTS along with their UTC
 * time. Audio buffers are wrapped with type 0 and passed to onFrame. The width and height from the
 * video configuration go to setVideoParam. Of the lifecycle callbacks only stop does anything,
 * ending the live session, and a null adapter turns every forwarding call into a no-op.
 */
package com.garbeto.rtc.uploader;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediasdk.capture.YKMCaptureProcessor;

import java.nio.ByteBuffer;

public class LfRtpProcessor implements YKMCaptureProcessor{

    private LFLiveEngineAdapter mLiveEngine;

    /**
     * The adapter is held for the object's whole life; passing null is accepted and silences all
     * forwarding.
     */
    public LfRtpProcessor(LFLiveEngineAdapter listener) {
        mLiveEngine = listener;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (mLiveEngine != null) {
            mLiveEngine.stopLive();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onAudioFormatChange(MediaFormat mf) {

    }

    // The stream controller hands the codec start time along (onVideoFormatChange(format, utcMs)).
    public void onVideoFormatChange(MediaFormat mf, long codecStartedTs) {

    }

    @Override
    public void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo bi,long utcMs) {
        if (mLiveEngine != null) {
            // The first constructor argument, 1 here and 0 for audio, is what tells the engine
            // which stream a frame belongs to.
            mLiveEngine.onFrameTS(new LFRtpAVFrame(1, bb, bi),utcMs);
        }
    }

    @Override
    public void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        if (mLiveEngine != null) {
            mLiveEngine.onFrame(new LFRtpAVFrame(0, bb, bi));
        }
    }

    @Override
    public void captureVideoAudio(boolean captureVideo, boolean captureAudio) {

    }

    @Override
    public void onVideoConfiguration(YKMFEVideoConfiguration videoConfiguration) {
        // Only width and height are read from the configuration; nothing else in it reaches the
        // engine.
        if (mLiveEngine != null) {
            mLiveEngine.setVideoParam(videoConfiguration.width, videoConfiguration.height);
        }
    }

    @Override
    public void onAudioConfiguration(YKMFEAudioConfiguration audioConfiguration) {

    }
}
