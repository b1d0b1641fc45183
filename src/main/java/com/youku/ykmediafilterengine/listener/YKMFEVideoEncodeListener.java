package com.youku.ykmediafilterengine.listener;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Receives the encoded video of a pipeline, identified by its handle.
 */
public interface YKMFEVideoEncodeListener {
    void onVideoEncode(long pipelineHandle, ByteBuffer data, MediaCodec.BufferInfo bufferInfo, long encodeTime, long processDuration);

    void onVideoFormatChange(long pipelineHandle, MediaFormat mediaFormat, long encodeTime);
}
