package com.garbeto.rtc.uploader;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded frame handed to the RTP engine: av_type 0 audio, 1 video, with its buffer and
 * codec info.
 */
public class LFRtpAVFrame {
    public int av_type;
    public ByteBuffer bb;
    public MediaCodec.BufferInfo bi;

    public LFRtpAVFrame(int av_type, ByteBuffer bb, MediaCodec.BufferInfo bi) {
        this.av_type = av_type;
        this.bb = bb;
        this.bi = bi;
    }
}
