package com.garbeto.rtc.uploader;

/**
 * The media of an RTP push as the uploader announces it: payload type, transport and ssrc of
 * the H.264 video and the AAC audio.
 */
public class SessionDescription {
    public int h264_media_payload_type;
    public int h264_media_rtp_transport;
    public int h264_media_ssrc;
    public int aac_media_payload_type;
    public int aac_media_rtp_transport;
    public int aac_media_ssrc;
}
