/*
 * Reads live-capture, encoder and upload-rate settings from one Orange remote-config namespace
 * through a single shared instance. Each getter asks OrangeConfig for one key on every call and
 * caches nothing, so a caller sees whatever value the config currently holds. Every value comes
 * back as a raw string with "" as the fallback. Parsing and range checks are left to the caller.
 */
package com.youku.lflivecontroller.utils;

import com.taobao.orange.OrangeConfig;

public class LFLiveOrangeUtils {

    /**
     * The constructor is private, so the only instance is the one the holder class creates.
     */
    private LFLiveOrangeUtils() {
    }

    /**
     * The JVM initializes the holder class once, on the first call here. Every caller then gets
     * the same instance without locking, and nothing is built until it is first used.
     */
    public static LFLiveOrangeUtils getInstance() {
        return LFLiveOrangeUtilsHolder.instance;
    }

    /**
     * Namespace passed as the first argument to every getConfig call. Renaming it moves all keys
     * below to a different config group at once.
     */
    public static final String SERVER_NAME = "android_garbeto_sopcast_params";

    /**
     * The capture size, frame rate and FBO scale ratio keys are read by the first five getters.
     */
    public static final String CAPTURE_WIDTH = "capture_width";
    public static final String CAPTURE_HEIGHT = "capture_height";
    public static final String CAPTURE_FPS = "capture_fps";
    public static final String FBO_WIDTH_SCALE_RATIO = "fbo_width_scale_ratio";
    public static final String FBO_HEIGHT_SCALE_RATIO = "fbo_height_scale_ratio";

    /**
     * The showtime and screen encoder key groups mirror each other with the same five suffixes, so
     * a new encoder setting needs a key and getter in both groups.
     */
    public static final String SHOWTIME_VIDEO_ENCODER_WIDTH = "showtime_video_encoder_width";
    public static final String SHOWTIME_VIDEO_ENCODER_HEIGHT = "showtime_video_encoder_height";
    public static final String SHOWTIME_VIDEO_ENCODER_BITRATE = "showtime_video_encoder_bitrate";
    public static final String SHOWTIME_VIDEO_ENCODER_IFI = "showtime_video_encoder_ifi";
    public static final String SHOWTIME_VIDEO_ENCODER_FPS = "showtime_video_encoder_fps";
    public static final String SCREEN_VIDEO_ENCODER_WIDTH = "screen_video_encoder_width";
    public static final String SCREEN_VIDEO_ENCODER_HEIGHT = "screen_video_encoder_height";
    public static final String SCREEN_VIDEO_ENCODER_BITRATE = "screen_video_encoder_bitrate";
    public static final String SCREEN_VIDEO_ENCODER_IFI = "screen_video_encoder_ifi";
    public static final String SCREEN_VIDEO_ENCODER_FPS = "screen_video_encoder_fps";

    /**
     * Adaptive flow-control keys. The plain RTP min/max pair and the interactive min/max pair are
     * separate keys, so each mode can be tuned on its own.
     */
    public static final String STREAM_ADAPTIVE_SWITCH = "stream_adaptive_switch";  //流控开关
    public static final String RTP_UPLOAD_MAX_KBPS = "rtp_upload_max_kbps";    //上行码率最大值KB
    public static final String RTP_UPLOAD_MIN_KBPS = "rtp_upload_min_kbps";    //上行码率最小值KB
    public static final String RTP_UPLOAD_MAX_FPS = "rtp_upload_max_fps";  //上行帧率最大值
    public static final String RTP_UPLOAD_MIN_FPS = "rtp_upload_min_fps";  //上行帧率最小值
    //互动
    public static final String RTP_UPLOAD_INTERACTIVE_MAX_KBPS = "rtp_upload_interactive_max_kbps";    //上行码率最大值KB
    public static final String RTP_UPLOAD_INTERACTIVE_MIN_KBPS = "rtp_upload_interactive_min_kbps";    //上行码率最小值KB
    public static final String RTP_UPLOAD_INTERACTIVE_MAX_FPS = "rtp_upload_interactive_max_fps";  //上行帧率最大值
    public static final String RTP_UPLOAD_INTERACTIVE_MIN_FPS = "rtp_upload_interactive_min_fps";  //上行帧率最小值

    /**
     * Only RTMP minimums are defined here; there are no RTMP maximum keys.
     */
    public static final String RTMP_ENCODE_MIN_KBPS = "rtmp_encode_min_kbps";//RTMP码率最小值KB
    public static final String RTMP_ENCODE_MIN_FPS = "rtmp_encode_min_fps";//RTMP帧率最小值


    /**
     * Every getter follows this pattern: namespace, key constant, then "" as the value returned
     * when the key has no value. A caller parsing the result as a number must handle that empty
     * string.
     */
    public String getCaptureWidth() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, CAPTURE_WIDTH, "");
    }

    public String getCaptureHeight() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, CAPTURE_HEIGHT, "");
    }

    public String getCaptureFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, CAPTURE_FPS, "");
    }

    public String getFboWidthScaleRatio() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, FBO_WIDTH_SCALE_RATIO, "");
    }

    public String getFboHeightScaleRatio() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, FBO_HEIGHT_SCALE_RATIO, "");
    }

    public String getShowtimeVideoEncoderWidth() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SHOWTIME_VIDEO_ENCODER_WIDTH, "");
    }

    public String getShowtimeVideoEncoderHeight() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SHOWTIME_VIDEO_ENCODER_HEIGHT, "");
    }

    public String getShowtimeVideoEncoderBitrate() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SHOWTIME_VIDEO_ENCODER_BITRATE, "");
    }

    public String getShowtimeVideoEncoderIfi() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SHOWTIME_VIDEO_ENCODER_IFI, "");
    }

    public String getShowtimeVideoEncoderFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SHOWTIME_VIDEO_ENCODER_FPS, "");
    }

    public String getScreenVideoEncoderWidth() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SCREEN_VIDEO_ENCODER_WIDTH, "");
    }

    public String getScreenVideoEncoderHeight() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SCREEN_VIDEO_ENCODER_HEIGHT, "");
    }

    public String getScreenVideoEncoderBitrate() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SCREEN_VIDEO_ENCODER_BITRATE, "");
    }

    public String getScreenVideoEncoderIfi() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SCREEN_VIDEO_ENCODER_IFI, "");
    }

    public String getScreenVideoEncoderFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, SCREEN_VIDEO_ENCODER_FPS, "");
    }

    /**
     * The switch comes back as text like every other value, so deciding what turns flow control on
     * or off is up to the caller.
     */
    public String getStreamAdaptiveSwitch() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, STREAM_ADAPTIVE_SWITCH, "");
    }

    public String getRtpUploadMaxKbps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_MAX_KBPS, "");
    }

    public String getRtpUploadMinKbps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_MIN_KBPS, "");
    }

    public String getRtpUploadMaxFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_MAX_FPS, "");
    }

    public String getRtpUploadMinFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_MIN_FPS, "");
    }

    public String getRtpUploadInteractiveMaxKbps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_INTERACTIVE_MAX_KBPS, "");
    }

    public String getRtpUploadInteractiveMinKbps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_INTERACTIVE_MIN_KBPS, "");
    }

    public String getRtpUploadInteractiveMaxFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_INTERACTIVE_MAX_FPS, "");
    }

    public String getRtpUploadInteractiveMinFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTP_UPLOAD_INTERACTIVE_MIN_FPS, "");
    }

    /**
     * The RTMP getters read only the two minimum keys, matching the constants above.
     */
    public String getRtmpEncodeMinKbps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTMP_ENCODE_MIN_KBPS, "");
    }

    public String getRtmpEncodeMinFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTMP_ENCODE_MIN_FPS, "");
    }

    /**
     * Holding the instance in a nested class delays its creation until getInstance first touches
     * this class.
     */
    private static class LFLiveOrangeUtilsHolder {
        private static final LFLiveOrangeUtils instance = new LFLiveOrangeUtils();
    }

}
