/*
 * An audio encoder contract. PCM comes in through offerEncoder, and encoded frames go out to the
 * YKMFEAudioEncodeListener given to setOnAudioEncodeListener. The remaining getters report rates,
 * state, loop count and errors for monitoring.
 */
package com.youku.ykmediasdk.audio;

import com.youku.ykmediafilterengine.listener.YKMFEAudioEncodeListener;

/**
 * An audio encoder fed with recorded PCM by the audio processor.
 */
public interface YKMAudioBase {
    void setOnAudioEncodeListener(YKMFEAudioEncodeListener listener);

    void prepareEncoder();

    void stop();

    /**
     * offset and length pick the slice of input to encode.
     */
    void offerEncoder(byte[] input, int offset, int length, long samplePts);

    int getAudioEncodeInputFps();

    int getAudioEncodeOutputFps();

    int getAudioEncodeInputBps();

    int getAudioEncodeOutputBps();

    int getAudioEncoderState();

    long getEncoderLoopCount();

    int getLastAudioEncodeDequeueIndex();

    String getEncoderErrorMsg();

    long getAudioEncodeDelayMs();
}
