package com.youku.ykmediafilterengine.listener;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Receives the encoded audio frames and the encoder's output format.
 */
public interface YKMFEAudioEncodeListener {
    void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi);

    void onAudioFormatChange(MediaFormat format);
}
