/*
 * Holds one media frame: a byte array with its valid length, a time value and whether the frame is
 * video rather than audio.
 */
package com.garbeto.rtc.uploader.rtmp;

public class LFLibRtmpMediaFrame {
    public byte[] data;
    public int byteLen;
    public int time;
    public boolean isVideo;

    public LFLibRtmpMediaFrame(byte[] data, int byteLen, int time, boolean isVideo) {
        this.data = data;
        this.byteLen = byteLen;
        this.time = time;
        this.isVideo = isVideo;
    }
}
