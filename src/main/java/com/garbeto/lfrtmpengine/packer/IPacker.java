/*
 * Contract for a packer that takes encoded audio and video buffers with their MediaCodec info and
 * reports packets to an OnPacketListener.
 */
package com.garbeto.lfrtmpengine.packer;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface IPacker {

    void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo vebi,long ts);

    void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo aebi);

    void setPacketListener(OnPacketListener listener);

    void start();

    void stop();

}
