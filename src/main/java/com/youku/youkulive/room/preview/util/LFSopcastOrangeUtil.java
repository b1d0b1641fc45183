/*
 * Reads capture, render-scale, encoder and upload-rate parameters for live streaming from the
 * OrangeConfig client under a single namespace. One lazily created instance is reached through
 * getInstance(). Each getter passes the shared SERVER_NAME, one key constant and an empty-string
 * default to getConfig, then returns the raw String. Nothing is cached or parsed here, so every
 * call reflects the client's current value, and callers must convert and validate the numbers
 * themselves.
 */
package com.youku.youkulive.room.preview.util;

import com.taobao.orange.OrangeConfig;

public class LFSopcastOrangeUtil {

    /**
     * Namespace shared by every getter; changing it moves all the keys below to a different
     * configuration group at once.
     */
    public static final String SERVER_NAME="android_garbeto_sopcast_params";

    //采集的视频宽
    public final static String CAPTURE_WIDTH = "capture_width";
    //采集的视频高
    public final static String CAPTURE_HEIGHT = "capture_height";
    //采集的视频fps
    public final static String CAPTURE_FPS = "capture_fps";

    //渲染缩放比例
    public final static String FBO_WIDTH_SCALE_RATIO = "fbo_width_scale_ratio";
    public final static String FBO_HEIGHT_SCALE_RATIO = "fbo_height_scale_ratio";

    //日常秀视频编码宽
    public final static String SHOWTIME_VIDEO_ENCODER_WIDTH = "showtime_video_encoder_width";
    //日常秀视频编码高
    public final static String SHOWTIME_VIDEO_ENCODER_HEIGHT = "showtime_video_encoder_height";
    //日常秀视频编码码率
    public final static String SHOWTIME_VIDEO_ENCODER_BITRATE = "showtime_video_encoder_bitrate";
    //日常秀视频编码I帧间隔
    public final static String SHOWTIME_VIDEO_ENCODER_IFI = "showtime_video_encoder_ifi";
    //日常秀视频编码fps
    public final static String SHOWTIME_VIDEO_ENCODER_FPS = "showtime_video_encoder_fps";

    //屏幕直播视频编码宽
    public final static String SCREEN_VIDEO_ENCODER_WIDTH = "screen_video_encoder_width";
    //屏幕直播视频编码高
    public final static String SCREEN_VIDEO_ENCODER_HEIGHT = "screen_video_encoder_height";
    //屏幕直播视频编码码率
    public final static String SCREEN_VIDEO_ENCODER_BITRATE = "screen_video_encoder_bitrate";
    //屏幕直播视频编码I帧间隔
    public final static String SCREEN_VIDEO_ENCODER_IFI = "screen_video_encoder_ifi";
    //屏幕直播视频编码fps
    public final static String SCREEN_VIDEO_ENCODER_FPS = "screen_video_encoder_fps";

    //直播中码率自适应控制开关
    public final static String STREAM_ADAPTIVE_SWITCH = "stream_adaptive_switch";

    /**
     * Upper and lower bounds for the RTP upload bitrate and frame rate; the max/min pairing exists
     * only in the names, and nothing here enforces that the minimum stays at or below the maximum.
     */
    public final static String RTP_UPLOAD_MAX_KBPS = "rtp_upload_max_kbps";
    public final static String RTP_UPLOAD_MIN_KBPS = "rtp_upload_min_kbps";
    public final static String RTP_UPLOAD_MAX_FPS = "rtp_upload_max_fps";
    public final static String RTP_UPLOAD_MIN_FPS = "rtp_upload_min_fps";

    /**
     * The same four bounds as the RTP set, kept under separate keys for the interactive case so
     * the two can be tuned independently.
     */
    public final static String RTP_UPLOAD_INTERACTIVE_MAX_KBPS = "rtp_upload_interactive_max_kbps";
    public final static String RTP_UPLOAD_INTERACTIVE_MIN_KBPS = "rtp_upload_interactive_min_kbps";
    public final static String RTP_UPLOAD_INTERACTIVE_MAX_FPS = "rtp_upload_interactive_max_fps";
    public final static String RTP_UPLOAD_INTERACTIVE_MIN_FPS = "rtp_upload_interactive_min_fps";

    /**
     * Only lower limits are defined for RTMP encoding, with no matching maximum keys.
     */
    public final static String RTMP_ENCODE_MIN_KBPS = "rtmp_encode_min_kbps";
    public final static String RTMP_ENCODE_MIN_FPS = "rtmp_encode_min_fps";

    /**
     * The constructor is private, so the only instance is the one created by the holder below.
     */
    private LFSopcastOrangeUtil(){

    }
    /**
     * Initialization-on-demand holder: the JVM creates the instance the first time getInstance()
     * touches this class, and class initialization runs only once even when calls are concurrent.
     */
    private static class LFSopcastOrangeUtilInfoHolder {
        private static final LFSopcastOrangeUtil instance = new LFSopcastOrangeUtil();
    }
    /**
     * Returns the same object on every call; the class has no instance fields, so the object
     * carries no state between calls.
     */
    public static LFSopcastOrangeUtil getInstance(){
        return LFSopcastOrangeUtilInfoHolder.instance;
    }

    /**
     * The value is fetched on each call rather than stored, so an updated config shows up on the
     * next read. The result is text that callers must parse (for example "720" through
     * Integer.parseInt) after guarding against the empty default.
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

    /**
     * The ratio also comes back as text, so a fractional value such as "0.5" needs
     * Float.parseFloat rather than an integer parse.
     */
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

    /**
     * The screen-live getters mirror the showtime ones one for one, so the two modes can use
     * different width, height, bitrate, I-frame interval and fps.
     */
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
     * The switch is also returned as a String; this class does not define which text means on, so
     * each caller decides how to interpret it.
     */
    public String getStreamAdaptiveSwitch() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, STREAM_ADAPTIVE_SWITCH, "");
    }

    /**
     * Each RTP bound is a separate read, so a caller that reads max and then min can get values
     * from two different config updates.
     */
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
     * Like every getter here, it returns the empty default unchanged when the key has no value, so
     * the caller needs a fallback before parsing.
     */
    public String getRtmpEncodeMinKbps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTMP_ENCODE_MIN_KBPS, "");
    }

    public String getRtmpEncodeMinFps() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME, RTMP_ENCODE_MIN_FPS, "");
    }
}
