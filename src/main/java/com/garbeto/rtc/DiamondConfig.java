/*
 * Fetches a remote global configuration over HTTP and copies its values into mutable public static
 * fields: the upload settings in LiveRtpConstant, the playback settings in PlayRtpConstant, and
 * the video-profile bitrate and frame-rate limits declared here. The request is enqueued on
 * OkHttp, so the call returns at once and the fields change later on an OkHttp callback thread.
 * Any code reading the fields before the response arrives sees the initialiser defaults. Every key
 * is optional: a missing key leaves its field as it was. Values are parsed one after another
 * inside a single try block, so one bad value stops all later keys from being applied, while
 * earlier ones stay changed.
 */
package com.garbeto.rtc;

import com.garbeto.rtc.player.PlayRtpConstant;
import com.garbeto.rtc.uploader.LiveRtpConstant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds no instance state; the only entry point is the static updateConstantsFromDiamond, and the
 * profile fields below are shared process-wide.
 */
public class DiamondConfig {
    /**
     * Template for String.format. The two placeholders are filled in argument order, appId first
     * and utcTime second. They are width-padded string conversions, not positional indices.
     */
    private static final String DIAMOND_CONFIG_URL = "https://config-api.example/LFRtcEngine?Action=GetGlobalConfig&Version=2.0&Caller=LFRtcEngine&CallerVersion=1.0&AppId=%1s&Token=TOKEN_PLACEHOLDER&Timestamp=%2s";

    /**
     * Defaults for the non-interactive 360p and 720p upload profiles, in kbps and frames per
     * second. They stay in force unless the response carries VideoProfile_360P or
     * VideoProfile_720P with the matching inner keys.
     */
    public static int VIDEOPROFILE_360P_UPLOAD_KBPS_MAX = 1300;
    public static int VIDEOPROFILE_360P_UPLOAD_KBPS_MIN = 400;
    public static int VIDEOPROFILE_360P_UPLOAD_FPS_MAX = 20;
    public static int VIDEOPROFILE_360P_UPLOAD_FPS_MIN = 3;
    public static int VIDEOPROFILE_720P_UPLOAD_KBPS_MAX = 2000;
    public static int VIDEOPROFILE_720P_UPLOAD_KBPS_MIN = 400;
    public static int VIDEOPROFILE_720P_UPLOAD_FPS_MAX = 25;
    public static int VIDEOPROFILE_720P_UPLOAD_FPS_MIN = 3;

    /**
     * Defaults for the interactive profiles. They are only overwritten from
     * interactive_VideoProfile_360P and interactive_VideoProfile_720P, whose inner keys carry an
     * interactive_ prefix.
     */
    public static int VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MAX = 1000;
    public static int VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MIN = 300;
    public static int VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MAX = 18;
    public static int VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MIN = 2;
    public static int VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MAX = 1500;
    public static int VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MIN = 300;
    public static int VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MAX = 25;
    public static int VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MIN = 2;

    /**
     * 从钻石配置中更新参数变量
     * @param appId
     * @param utcTime
     */
    public static void updateConstantsFromDiamond(String appId, String utcTime) {
        // A new client is built on each call, so no connection pool or dispatcher is shared
        // between calls of this method.
        OkHttpClient okHttpClient = new OkHttpClient();
        try {
            // Both arguments go into the query string exactly as given. A value with characters
            // that need URL escaping is not escaped here.
            String urlString = String.format(DIAMOND_CONFIG_URL, appId, utcTime);
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            // enqueue returns before the request completes, so this method never reports whether
            // the update worked. The outer catch cannot see exceptions thrown inside the callback
            // either.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the error is only printed. There is no retry, and every
                    // field keeps its current value.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful is true only for HTTP status 200 to 299; any other status skips
                    // parsing entirely, and the finally block still closes the response.
                    boolean successful = response.isSuccessful();
                    // One try covers all parsing. For example, if fec_rtp_count holds "abc",
                    // Integer.valueOf throws and no key after it is applied, but
                    // upload_connect_timeout_ms, checked earlier, has already been set.
                    try {
                        if (successful) {
                            // Reads the whole body into memory as text and parses it as a JSON
                            // object; a non-JSON body throws and falls to the catch below.
                            JSONObject jsStr = new JSONObject(response.body().string());
                            // Without RtcEngineConfig the response is accepted but nothing
                            // changes.
                            if (jsStr.has("RtcEngineConfig")) {
                                // RtcEngineConfig is read as text and parsed again as a second
                                // JSON document, so all settings sit one level down inside that
                                // string.
                                JSONObject joRtcEngineConfig = new JSONObject(jsStr.getString("RtcEngineConfig"));

                                // 上传配置相关
                                if (joRtcEngineConfig.has("upload_connect_timeout_ms")) {
                                    // Each numeric setting is read as a string and parsed with
                                    // Integer.valueOf. Text such as "1.5" or a value beyond the
                                    // int range throws NumberFormatException, which ends the whole
                                    // update.
                                    LiveRtpConstant.UPLOAD_CONNECT_TIMEOUT_MS = Integer.valueOf(joRtcEngineConfig.getString("upload_connect_timeout_ms"));
                                }
                                if (joRtcEngineConfig.has("upload_reconnect_timeout_ms")) {
                                    LiveRtpConstant.UPLOAD_RECONNECT_TIMEOUT_MS = Integer.valueOf(joRtcEngineConfig.getString("upload_reconnect_timeout_ms"));
                                }
                                if (joRtcEngineConfig.has("upload_enginesdk_dropvideo")) {
                                    // Boolean.valueOf yields true only for "true", ignoring case.
                                    // Any other text, including "1", gives false. This differs
                                    // from the integer-coded flags further down.
                                    LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO = Boolean.valueOf(joRtcEngineConfig.getString("upload_enginesdk_dropvideo"));
                                }
                                if (joRtcEngineConfig.has("fec_rtp_count")) {
                                    // A single key sets both the upload count and the download
                                    // count, so fec_rtp_count keeps the two sides equal.
                                    LiveRtpConstant.UPLOAD_FEC_RTP_COUNT = Integer.valueOf(joRtcEngineConfig.getString("fec_rtp_count"));
                                    // Copied from the field just written, so the download side
                                    // always gets the same parsed number as the upload side.
                                    PlayRtpConstant.DOWNLOAD_FEC_RTP_COUNT = LiveRtpConstant.UPLOAD_FEC_RTP_COUNT;
                                }
                                if (joRtcEngineConfig.has("fec_interleave_package_val")) {
                                    LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL = Integer.valueOf(joRtcEngineConfig.getString("fec_interleave_package_val"));
                                    // Same mirroring for the interleave value: one key sets both
                                    // the upload and the download field.
                                    PlayRtpConstant.DOWNLOAD_FEC_INTERLEAVE_PACKAGE_VAL = LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL;
                                }
                                if (joRtcEngineConfig.has("max_nacklst_size")) {
                                    LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE = Integer.valueOf(joRtcEngineConfig.getString("max_nacklst_size"));
                                    // NACK list size and packet age below are also mirrored from
                                    // upload to download.
                                    PlayRtpConstant.DOWNLOAD_MAX_NACKLST_SIZE = LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE;
                                }
                                if (joRtcEngineConfig.has("max_packet_age")) {
                                    LiveRtpConstant.UPLOAD_MAX_PACKET_AGE = Integer.valueOf(joRtcEngineConfig.getString("max_packet_age"));
                                    PlayRtpConstant.DOWNLOAD_MAX_PACKET_AGE = LiveRtpConstant.UPLOAD_MAX_PACKET_AGE;
                                }
                                if (joRtcEngineConfig.has("keyframe_redundancy")) {
                                    // Keyframe redundancy only reaches the upload side;
                                    // PlayRtpConstant is not touched.
                                    LiveRtpConstant.UPLOAD_KEYFRAME_REDUNDANCY = Integer.valueOf(joRtcEngineConfig.getString("keyframe_redundancy"));
                                }

                                // 360p相关
                                if (joRtcEngineConfig.has("VideoProfile_360P")) {
                                    // The profile is another embedded JSON string that is parsed
                                    // again. Each of its four inner keys is optional, so a profile
                                    // carrying only upload_kbps_max changes the maximum and leaves
                                    // the minimum at its default.
                                    JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("VideoProfile_360P"));
                                    if (joRtcVideoProfile.has("upload_kbps_max")) {
                                        // Minimum and maximum are set independently, with no check
                                        // that the minimum stays below the maximum. For example,
                                        // upload_kbps_min "1500" with no max key leaves the range
                                        // at 1500 to 1300 kbps.
                                        VIDEOPROFILE_360P_UPLOAD_KBPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_max"));
                                    }
                                    if (joRtcVideoProfile.has("upload_kbps_min")) {
                                        VIDEOPROFILE_360P_UPLOAD_KBPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_min"));
                                    }
                                    if (joRtcVideoProfile.has("upload_fps_max")) {
                                        VIDEOPROFILE_360P_UPLOAD_FPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("upload_fps_max"));
                                    }
                                    if (joRtcVideoProfile.has("upload_fps_min")) {
                                        VIDEOPROFILE_360P_UPLOAD_FPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("upload_fps_min"));
                                    }
                                }

                                // 720p相关
                                if (joRtcEngineConfig.has("VideoProfile_720P")) {
                                    // Same parsing as the 360p block, writing the 720p fields of
                                    // this class.
                                    JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("VideoProfile_720P"));
                                    if (joRtcVideoProfile.has("upload_kbps_max")) {
                                        VIDEOPROFILE_720P_UPLOAD_KBPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_max"));
                                    }
                                    if (joRtcVideoProfile.has("upload_kbps_min")) {
                                        VIDEOPROFILE_720P_UPLOAD_KBPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_min"));
                                    }
                                    if (joRtcVideoProfile.has("upload_fps_max")) {
                                        VIDEOPROFILE_720P_UPLOAD_FPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("upload_fps_max"));
                                    }
                                    if (joRtcVideoProfile.has("upload_fps_min")) {
                                        VIDEOPROFILE_720P_UPLOAD_FPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("upload_fps_min"));
                                    }
                                }

                                // 上传-互动相关
                                if (joRtcEngineConfig.has("interactive_upload_connect_timeout_ms")) {
                                    // Interactive upload settings go to separate INTERACTIVE_
                                    // fields, so live and interactive sessions can be tuned apart.
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS = Integer.valueOf(joRtcEngineConfig.getString("interactive_upload_connect_timeout_ms"));
                                }
                                if (joRtcEngineConfig.has("interactive_upload_reconnect_timeout_ms")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS = Integer.valueOf(joRtcEngineConfig.getString("interactive_upload_reconnect_timeout_ms"));
                                }
                                if (joRtcEngineConfig.has("interactive_upload_enginesdk_dropvideo")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO = Boolean.valueOf(joRtcEngineConfig.getString("interactive_upload_enginesdk_dropvideo"));
                                }
                                if (joRtcEngineConfig.has("interactive_fec_rtp_count")) {
                                    // Unlike the non-interactive FEC and NACK keys above, the
                                    // interactive ones are written only to LiveRtpConstant and are
                                    // not mirrored to PlayRtpConstant.
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT = Integer.valueOf(joRtcEngineConfig.getString("interactive_fec_rtp_count"));
                                }
                                if (joRtcEngineConfig.has("interactive_fec_interleave_package_val")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL = Integer.valueOf(joRtcEngineConfig.getString("interactive_fec_interleave_package_val"));
                                }
                                if (joRtcEngineConfig.has("interactive_max_nacklst_size")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE = Integer.valueOf(joRtcEngineConfig.getString("interactive_max_nacklst_size"));
                                }
                                if (joRtcEngineConfig.has("interactive_max_packet_age")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE = Integer.valueOf(joRtcEngineConfig.getString("interactive_max_packet_age"));
                                }
                                if (joRtcEngineConfig.has("interactive_keyframe_redundancy")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY = Integer.valueOf(joRtcEngineConfig.getString("interactive_keyframe_redundancy"));
                                }

                                // 360p-互动相关
                                if (joRtcEngineConfig.has("interactive_VideoProfile_360P")) {
                                    JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("interactive_VideoProfile_360P"));
                                    // Inside the interactive profile objects the inner keys carry
                                    // the interactive_ prefix. A plain upload_kbps_max placed here
                                    // is ignored.
                                    if (joRtcVideoProfile.has("interactive_upload_kbps_max")) {
                                        VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_max"));
                                    }
                                    if (joRtcVideoProfile.has("interactive_upload_kbps_min")) {
                                        VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_min"));
                                    }
                                    if (joRtcVideoProfile.has("interactive_upload_fps_max")) {
                                        VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_max"));
                                    }
                                    if (joRtcVideoProfile.has("interactive_upload_fps_min")) {
                                        VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_min"));
                                    }
                                }

                                // 720p-互动相关
                                if (joRtcEngineConfig.has("interactive_VideoProfile_720P")) {
                                    // Same parsing as the interactive 360p block, writing the
                                    // interactive 720p fields.
                                    JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("interactive_VideoProfile_720P"));
                                    if (joRtcVideoProfile.has("interactive_upload_kbps_max")) {
                                        VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_max"));
                                    }
                                    if (joRtcVideoProfile.has("interactive_upload_kbps_min")) {
                                        VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_min"));
                                    }
                                    if (joRtcVideoProfile.has("interactive_upload_fps_max")) {
                                        VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MAX = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_max"));
                                    }
                                    if (joRtcVideoProfile.has("interactive_upload_fps_min")) {
                                        VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MIN = Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_min"));
                                    }
                                }

                                // Android-上传-RSFEC相关
                                if (joRtcEngineConfig.has("android_upload_is_rsfec_enable")) {
                                    // Keys in this group carry an android_ prefix in the config.
                                    // The two flags use Boolean.valueOf and so need the text
                                    // "true", while the four counts are parsed as integers.
                                    LiveRtpConstant.UPLOAD_RSFEC_ENABLE = Boolean.valueOf(joRtcEngineConfig.getString("android_upload_is_rsfec_enable"));
                                }
                                if (joRtcEngineConfig.has("android_is_send_net_byte_order")) {
                                    LiveRtpConstant.UPLOAD_IS_SEND_NET_BYTE_ORDER = Boolean.valueOf(joRtcEngineConfig.getString("android_is_send_net_byte_order"));
                                }
                                if (joRtcEngineConfig.has("android_video_rsfec_origin_count")) {
                                    LiveRtpConstant.UPLOAD_VIDEO_RSFEC_ORIGIN_COUNT = Integer.valueOf(joRtcEngineConfig.getString("android_video_rsfec_origin_count"));
                                }
                                if (joRtcEngineConfig.has("android_video_rsfec_redundancy_count")) {
                                    LiveRtpConstant.UPLOAD_VIDEO_RSFEC_REDUNDANCY_COUNT = Integer.valueOf(joRtcEngineConfig.getString("android_video_rsfec_redundancy_count"));
                                }
                                if (joRtcEngineConfig.has("android_audio_rsfec_origin_count")) {
                                    LiveRtpConstant.UPLOAD_AUDIO_RSFEC_ORIGIN_COUNT = Integer.valueOf(joRtcEngineConfig.getString("android_audio_rsfec_origin_count"));
                                }
                                if (joRtcEngineConfig.has("android_audio_rsfec_redundancy_count")) {
                                    LiveRtpConstant.UPLOAD_AUDIO_RSFEC_REDUNDANCY_COUNT = Integer.valueOf(joRtcEngineConfig.getString("android_audio_rsfec_redundancy_count"));
                                }

                                // 用户自定义参数相关
                                if (joRtcEngineConfig.has("user_param_enable")) {
                                    // Integer-coded flag: any non-zero number enables it. For
                                    // example, "2" or "-1" gives true, "0" gives false, and "true"
                                    // throws NumberFormatException and stops the update.
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("user_param_enable"));
                                    if (0 != tmp) {
                                        LiveRtpConstant.USER_PARAM_ENABLE = true;
                                    } else {
                                        LiveRtpConstant.USER_PARAM_ENABLE = false;
                                    }
                                }
                                if (joRtcEngineConfig.has("encoder_param_gop")) {
                                    // The GOP value is stored without range checks; zero or
                                    // negative numbers are accepted as they are.
                                    LiveRtpConstant.ENCODER_PARAM_GOP = Integer.valueOf(joRtcEngineConfig.getString("encoder_param_gop"));
                                }

                                // 拉流相关
                                if (joRtcEngineConfig.has("download_connect_timeout_ms")) {
                                    // Playback timeouts and delays go to PlayRtpConstant, parsed
                                    // as integers like the upload values.
                                    PlayRtpConstant.DOWNLOAD_CONNECT_TIMEOUT_MS = Integer.valueOf(joRtcEngineConfig.getString("download_connect_timeout_ms"));
                                }
                                if (joRtcEngineConfig.has("download_extra_delay_ms")) {
                                    PlayRtpConstant.DOWNLOAD_EXTRA_DELAY_MS = Integer.valueOf(joRtcEngineConfig.getString("download_extra_delay_ms"));
                                }
                                if (joRtcEngineConfig.has("video_stutterring_threshold_ms")) {
                                    PlayRtpConstant.VIDEO_STUTTERRING_THRESHOLD_MS = Integer.valueOf(joRtcEngineConfig.getString("video_stutterring_threshold_ms"));
                                }
                                if (joRtcEngineConfig.has("audio_stutterring_threshold_ms")) {
                                    PlayRtpConstant.AUDIO_STUTTERRING_THRESHOLD_MS = Integer.valueOf(joRtcEngineConfig.getString("audio_stutterring_threshold_ms"));
                                }
                                if (joRtcEngineConfig.has("webrtc_nack_mode")) {
                                    // Same non-zero rule as user_param_enable: "0" turns NACK mode
                                    // off, any other integer turns it on.
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("webrtc_nack_mode"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.WEBRTC_NACK_MODE = true;
                                    } else {
                                        PlayRtpConstant.WEBRTC_NACK_MODE = false;
                                    }
                                }

                                // 拉流-互动相关
                                if (joRtcEngineConfig.has("interactive_download_connect_timeout_ms")) {
                                    // Interactive playback settings mirror the group above but
                                    // write the INTERACTIVE_ fields.
                                    PlayRtpConstant.INTERACTIVE_DOWNLOAD_CONNECT_TIMEOUT_MS = Integer.valueOf(joRtcEngineConfig.getString("interactive_download_connect_timeout_ms"));
                                }
                                if (joRtcEngineConfig.has("interactive_download_extra_delay_ms")) {
                                    PlayRtpConstant.INTERACTIVE_DOWNLOAD_EXTRA_DELAY_MS = Integer.valueOf(joRtcEngineConfig.getString("interactive_download_extra_delay_ms"));
                                }
                                if (joRtcEngineConfig.has("interactive_video_stutterring_threshold_ms")) {
                                    PlayRtpConstant.INTERACTIVE_VIDEO_STUTTERRING_THRESHOLD_MS = Integer.valueOf(joRtcEngineConfig.getString("interactive_video_stutterring_threshold_ms"));
                                }
                                if (joRtcEngineConfig.has("interactive_audio_stutterring_threshold_ms")) {
                                    PlayRtpConstant.INTERACTIVE_AUDIO_STUTTERRING_THRESHOLD_MS = Integer.valueOf(joRtcEngineConfig.getString("interactive_audio_stutterring_threshold_ms"));
                                }
                                if (joRtcEngineConfig.has("interactive_webrtc_nack_mode")) {
                                    // Interactive NACK mode follows the same non-zero rule.
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("interactive_webrtc_nack_mode"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.INTERACTIVE_WEBRTC_NACK_MODE = true;
                                    } else {
                                        PlayRtpConstant.INTERACTIVE_WEBRTC_NACK_MODE = false;
                                    }
                                }

                                // 拉流-RTP相关
                                if (joRtcEngineConfig.has("rtp_android_hardware_decode")) {
                                    // The playback switches in this group all use the
                                    // integer-coded flag rule. A value that is not an integer
                                    // stops every later key, including the download RSFEC flag at
                                    // the end.
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("rtp_android_hardware_decode"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.RTP_ANDROID_HARDWARE_DECODE = true;
                                    } else {
                                        PlayRtpConstant.RTP_ANDROID_HARDWARE_DECODE = false;
                                    }
                                }
                                if (joRtcEngineConfig.has("rtp_android_opengl_render")) {
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("rtp_android_opengl_render"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.RTP_ANDROID_OPENGL_RENDER = true;
                                    } else {
                                        PlayRtpConstant.RTP_ANDROID_OPENGL_RENDER = false;
                                    }
                                }
                                if (joRtcEngineConfig.has("rtp_android_hw_decoder_blacklist")) {
                                    // Unlike every other setting, the blacklist is stored as the
                                    // raw string, with no parsing or validation.
                                    PlayRtpConstant.RTP_ANDROID_HW_DECODER_BLACKLIST = joRtcEngineConfig.getString("rtp_android_hw_decoder_blacklist");
                                }
                                if (joRtcEngineConfig.has("rtp_use_fdk_aac")) {
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("rtp_use_fdk_aac"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.RTP_USE_FDK_AAC = true;
                                    } else {
                                        PlayRtpConstant.RTP_USE_FDK_AAC = false;
                                    }
                                }
                                if (joRtcEngineConfig.has("rtp_android_use_https")) {
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("rtp_android_use_https"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.RTP_ANDROID_USE_HTTPS = true;
                                    } else {
                                        PlayRtpConstant.RTP_ANDROID_USE_HTTPS = false;
                                    }
                                }
                                if (joRtcEngineConfig.has("rtp_android_original_av_sync")) {
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("rtp_android_original_av_sync"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.RTP_ANDROID_ORIGINAL_AV_SYNC = true;
                                    } else {
                                        PlayRtpConstant.RTP_ANDROID_ORIGINAL_AV_SYNC = false;
                                    }
                                }
                                if (joRtcEngineConfig.has("rtp_android_audiotrack_blocking_write")) {
                                    int tmp = Integer.valueOf(joRtcEngineConfig.getString("rtp_android_audiotrack_blocking_write"));
                                    if (0 != tmp) {
                                        PlayRtpConstant.RTP_ANDROID_AUDIOTRACK_BLOCKING_WRITE = true;
                                    } else {
                                        PlayRtpConstant.RTP_ANDROID_AUDIOTRACK_BLOCKING_WRITE = false;
                                    }
                                }

                                // 下载-RSFEC相关
                                if (joRtcEngineConfig.has("android_download_is_rsfec_enable")) {
                                    // This download flag uses Boolean.valueOf, so it needs "true",
                                    // while the nearby playback flags need a non-zero integer.
                                    PlayRtpConstant.DOWNLOAD_RSFEC_ENABLE = Boolean.valueOf(joRtcEngineConfig.getString("android_download_is_rsfec_enable"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse and format errors end up here. They are printed and swallowed,
                        // leaving a partial update.
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the response body and its connection on
                        // every path, including non-2xx statuses and parse failures.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            // Only catches errors raised while building and enqueueing the request, for example a
            // URL that OkHttp rejects. Nothing is retried.
            e.printStackTrace();
        }
    }

}
