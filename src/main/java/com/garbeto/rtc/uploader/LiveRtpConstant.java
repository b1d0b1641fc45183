/*
 * Holds uploader tuning values as public static fields that are not final, so any code can
 * reassign them at runtime and later readers see the new value. The values come in two parallel
 * groups, a plain UPLOAD_* set and an INTERACTIVE_UPLOAD_* set. The interactive set has lower
 * bitrate and frame-rate bounds and no keyframe redundancy.
 */
package com.garbeto.rtc.uploader;

public class LiveRtpConstant {
    /**
     * This has the same value as RtpPacker.MTU_SIZE but is a separate field; the shown RtpPacker
     * changes its packet size only through setMtuSize.
     */
    public static int UPLOAD_MTU_SIZE = 1200;
    public static int UPLOAD_FEC_RTP_COUNT = 4;
    public static int UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL = 2;

    public static int UPLOAD_MAX_NACKLST_SIZE = 250;
    public static int UPLOAD_MAX_PACKET_AGE = 450;

    public static int UPLOAD_CONNECT_TIMEOUT_MS = 10000;
    public static int UPLOAD_RECONNECT_TIMEOUT_MS = 30000;
    public static boolean UPLOAD_ENGINESDK_DROPVIDEO = false;
    public static  int UPLOAD_KEYFRAME_REDUNDANCY = 1;

    /**
     * Each MAX/MIN pair bounds a range: 400–1300 kbps and 3–20 fps here, against 300–1000 kbps and
     * 2–18 fps in the interactive group.
     */
    public static int UPLOAD_KBPS_MAX = 1300;
    public static int UPLOAD_KBPS_MIN = 400;
    public static int UPLOAD_FPS_MAX = 20;
    public static int UPLOAD_FPS_MIN = 3;

    public static boolean UPLOAD_RSFEC_ENABLE = true;
    /**
     * Origin and redundancy counts keep a 2:1 ratio for both media: 16 to 8 for video and 8 to 4
     * for audio.
     */
    public static int UPLOAD_VIDEO_RSFEC_ORIGIN_COUNT = 16;
    public static int UPLOAD_VIDEO_RSFEC_REDUNDANCY_COUNT = 8;
    public static int UPLOAD_AUDIO_RSFEC_ORIGIN_COUNT = 8;
    public static int UPLOAD_AUDIO_RSFEC_REDUNDANCY_COUNT = 4;
    public static boolean UPLOAD_IS_SEND_NET_BYTE_ORDER = false;

    public static boolean USER_PARAM_ENABLE = true;

    public static int ENCODER_PARAM_GOP = 1;



    /**
     * The interactive group has no counterpart for the MTU, RSFEC, byte-order, user-param or GOP
     * fields.
     */
    public static int INTERACTIVE_UPLOAD_FEC_RTP_COUNT = 4;
    public static int INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL = 2;

    public static int INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE = 250;
    public static int INTERACTIVE_UPLOAD_MAX_PACKET_AGE = 450;

    public static int INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS = 10000;
    public static int INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS = 30000;
    public static boolean INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO = false;
    public static int INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY = 0;

    public static int INTERACTIVE_UPLOAD_KBPS_MAX = 1000;
    public static int INTERACTIVE_UPLOAD_KBPS_MIN = 300;
    public static int INTERACTIVE_UPLOAD_FPS_MAX = 18;
    public static int INTERACTIVE_UPLOAD_FPS_MIN = 2;

    public static boolean UPLOAD_USE_HTTPS = false;
}
