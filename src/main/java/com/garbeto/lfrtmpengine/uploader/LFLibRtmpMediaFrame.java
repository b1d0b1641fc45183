/*
 * Payload handed to the native RTMP sender: the byte array, the byte count to send, a millisecond
 * timestamp and a type code.
 */
package com.garbeto.lfrtmpengine.uploader;

public class LFLibRtmpMediaFrame {
    public byte[] data;
    /**
     * A value of 0 makes the sender thread in RtmpSender end its loop instead of sending.
     */
    public int byteLen;
    public int type;
    public int time;

    /**
     * Standard RTMP message type ids for audio, video and data (metadata) messages.
     */
    public static final int RTMP_PACKET_TYPE_AUDIO        = 8;
    public static final int RTMP_PACKET_TYPE_VIDEO        = 9;
    public static final int RTMP_PACKET_TYPE_INFO         = 18;

    public LFLibRtmpMediaFrame(byte[] data, int byteLen, int time, int type) {
        this.data = data;
        this.byteLen = byteLen;
        this.time = time;
        this.type = type;
    }
}
