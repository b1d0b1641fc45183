/*
 * Mirrors YKMFEVideoEncodeListener, but names the pipeline's codec by its YKMPlugin instead of a
 * native pipeline handle. Times are in milliseconds.
 */
package com.youku.ykmediasdk.listener;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.nio.ByteBuffer;

/**
 * Encoded video of a pipeline's codec plugin.
 */
public interface YKMVideoEncodeListener {
    void onVideoEncode(YKMPlugin plugin, ByteBuffer data, MediaCodec.BufferInfo info, long utcMs, long processDurationMs);

    void onVideoFormatChange(YKMPlugin plugin, MediaFormat format, long utcMs);
}
