package com.garbeto.rtc.uploader;

/**
 * Sending figures of the RTP uploader, filled in by its native part: bitrates in bit/s, loss,
 * round trip, packet counts and the audio/video queues.
 */
public class SendReport {
    public int effect_bitrate;
    public int total_bitrate;
    public float packet_lost_rate;
    public int rtt_ms;
    public int frac_lost_packet_count;
    public int total_lost_packet_count;
    public int total_rtp_packet_count;
    public long total_sendbytes;

    public int sentAudioBps;
    public int remainingAudioBufferDuration;
    public int sentAudioPack;
    public int nackAudioPack;
    public int fecAudioPack;
    public int sentAudioRtcpPack;
    public int recvAudioRtcpPack;

    public int sentVideoBps;
    public int remainingVideoBufferDuration;
    public int sentVideoPack;
    public int nackVideoPack;
    public int fecVideoPack;
    public int sentVideoRtcpPack;
    public int recvVideoRtcpPack;
}
