package com.garbeto.rtc.uploader;

/**
 * The uploader's estimate for the video encoder, filled in by its native part: the bitrate to
 * aim at, the loss rate and the round trip in ms.
 */
public class VideoEstimate {
    public int target_bitrate;
    public float lossrate;
    public int rtt;
}
