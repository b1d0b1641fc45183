/*
 * Holds video encoding limits as public static fields with built-in defaults, and can replace them
 * once with values fetched from a remote JSON config service. updateConstantsFromDiamond builds a
 * GET request from the URL template and sends it asynchronously through OkHttp, then returns at
 * once. The response callback reads the top-level "RtcEngineConfig" object and, for each known
 * profile section and key it finds, overwrites the matching field. Sections or keys that are
 * absent leave the current value in place. mUpdatedFromDiamond is shared between the caller and
 * the callback, and it decides whether a later call sends another request.
 */
package com.youku.lflivecontroller.rtmp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LFRtmpDiamondConfig {

    /**
     * Request template with two format specifiers that String.format fills in order: the app id
     * first, then the timestamp string.
     */
    private static final String DIAMOND_CONFIG_URL = "https://config.example/LFRtcEngine?Action=GetGlobalConfig&Version=2.0&Caller=LFRtcEngine&CallerVersion=1.0&AppId=%1s&Token=YOUR_TOKEN&Timestamp=%2s";

    /**
     * Upload bitrate range in kbps and frame-rate range in fps for the 360P profile. Each field
     * keeps its default until a fetched config supplies that key, and other code reads these
     * public fields directly.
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
     * Separate and mostly lower ranges for the interactive variants. They are filled from the
     * "interactive_" sections and keys of the response.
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
     * The user-defined profile also carries a resolution, 720 by 1280 by default, which the
     * "resolution_width" and "resolution_height" keys can override.
     */
    public static int VIDEOPROFILE_USER_DEFINE_WIDTH = 720;
    public static int VIDEOPROFILE_USER_DEFINE_HEIGHT = 1280;
    public static int VIDEOPROFILE_USER_DEFINE_UPLOAD_KBPS_MAX = 2000;
    public static int VIDEOPROFILE_USER_DEFINE_UPLOAD_KBPS_MIN = 400;
    public static int VIDEOPROFILE_USER_DEFINE_UPLOAD_FPS_MAX = 25;
    public static int VIDEOPROFILE_USER_DEFINE_UPLOAD_FPS_MIN = 3;
    public static int VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_KBPS_MAX = 1500;
    public static int VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_KBPS_MIN = 300;
    public static int VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_FPS_MAX = 25;
    public static int VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_FPS_MIN = 2;


    /**
     * Screen-recorder profile: resolution, kbps range, fps range and a GOP value. Each can be
     * overridden from the "screenrecorder_videoprofile" section.
     */
    public static int VIDEOPROFILE_SCREENRECORDER_WIDTH = 1280;
    public static int VIDEOPROFILE_SCREENRECORDER_HEIGHT = 720;
    public static int VIDEOPROFILE_SCREENRECORDER_MAX_KBPS = 3000;
    public static int VIDEOPROFILE_SCREENRECORDER_MIN_KBPS = 400;
    public static int VIDEOPROFILE_SCREENRECORDER_MAX_FPS = 30;
    public static int VIDEOPROFILE_SCREENRECORDER_MIN_FPS = 3;
    public static int VIDEOPROFILE_SCREENRECORDER_GOP = 4;

    public static int VIDEOPROFILE_USER_DEFINE_BLACKLIST_WIDTH = 360;
    public static int VIDEOPROFILE_USER_DEFINE_BLACKLIST_HEIGHT = 640;
    public static String VIDEOPROFILE_USER_DEFINE_BLACKLIST = "";


    /**
     * Becomes true after any response with a successful HTTP status has been handled, and stops
     * later calls from fetching again. It stays false, or is reset to false, after a transport
     * failure or a non-successful status, so a later call retries.
     */
    public static boolean mUpdatedFromDiamond = false;

    /**
     * Starts a one-time asynchronous fetch and returns before any field changes. Callers that read
     * the fields right after this call still see the previous values. The fields are written later
     * on OkHttp's callback thread.
     */
    public static void updateConstantsFromDiamond(String appId, String utcTime) {
        // If the flag is already set, no client is built and no request is sent. The flag is only
        // set inside the callback, so calls made before a response arrives each pass this check.
        if (!mUpdatedFromDiamond) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // Derives a client whose connect and read timeouts are each 1500 ms. A slow or
            // unreachable server therefore ends in onFailure quickly rather than after OkHttp's
            // default wait.
            okHttpClient = okHttpClient.newBuilder()
                    .readTimeout(1500, TimeUnit.MILLISECONDS)
                    .connectTimeout(1500, TimeUnit.MILLISECONDS)
                    .build();
            try {
                // For example, appId "42" and utcTime "1700" put "AppId=42" and "Timestamp=1700"
                // into the query string.
                String urlString = String.format(DIAMOND_CONFIG_URL, appId, utcTime);

                Request request = new Request.Builder()
                        .url(urlString)
                        .build();

                // enqueue runs the call on OkHttp's dispatcher thread and reports back through
                // exactly one of the two callback methods.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Clearing the flag lets the next call to updateConstantsFromDiamond try
                        // again after a timeout or network error.
                        mUpdatedFromDiamond = false;
                        if (mUpdatedFromDiamond) {
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only 2xx statuses are parsed. Any other status skips parsing and leaves
                        // the flag unchanged.
                        if (response.isSuccessful()) {
                            try {
                                // string() reads the whole body and closes it. A body that is not
                                // a JSON object throws here, and the broad catch below handles it.
                                JSONObject jsStr = new JSONObject(response.body().string());
                                // When the top-level key is missing, no field changes, but the
                                // flag is still set below, so the fetch is not repeated.
                                if (jsStr.has("RtcEngineConfig")) {
                                    // The nested value is read as text and parsed again as a JSON
                                    // object. Each profile section below is handled the same way.
                                    JSONObject joRtcEngineConfig = new JSONObject(jsStr.getString("RtcEngineConfig"));
                                    // Each key is optional. For example, a section
                                    // {"upload_kbps_max":"1500"} changes the 360P maximum to 1500
                                    // and leaves the minimum at 400.
                                    if (joRtcEngineConfig.has("VideoProfile_360P")) {
                                        JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("VideoProfile_360P"));
                                        // Integer.valueOf throws NumberFormatException on
                                        // non-numeric text, such as "1.5k". That jumps to the
                                        // catch and skips every remaining key and section.
                                        if (joRtcVideoProfile.has("upload_kbps_max")) {
                                            VIDEOPROFILE_360P_UPLOAD_KBPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_max"));
                                        }
                                        if (joRtcVideoProfile.has("upload_kbps_min")) {
                                            VIDEOPROFILE_360P_UPLOAD_KBPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_min"));
                                        }
                                        if (joRtcVideoProfile.has("upload_fps_max")) {
                                            VIDEOPROFILE_360P_UPLOAD_FPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_fps_max"));
                                        }
                                        if (joRtcVideoProfile.has("upload_fps_min")) {
                                            VIDEOPROFILE_360P_UPLOAD_FPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_fps_min"));
                                        }
                                    }
                                    if (joRtcEngineConfig.has("VideoProfile_720P")) {
                                        JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("VideoProfile_720P"));
                                        if (joRtcVideoProfile.has("upload_kbps_max")) {
                                            VIDEOPROFILE_720P_UPLOAD_KBPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_max"));
                                        }
                                        if (joRtcVideoProfile.has("upload_kbps_min")) {
                                            VIDEOPROFILE_720P_UPLOAD_KBPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_min"));
                                        }
                                        if (joRtcVideoProfile.has("upload_fps_max")) {
                                            VIDEOPROFILE_720P_UPLOAD_FPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_fps_max"));
                                        }
                                        if (joRtcVideoProfile.has("upload_fps_min")) {
                                            VIDEOPROFILE_720P_UPLOAD_FPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_fps_min"));
                                        }
                                    }
                                    // Beyond the bitrate and frame-rate keys, this section can
                                    // also change the width and height of the user-defined
                                    // profile.
                                    if (joRtcEngineConfig.has("VideoProfile_UserDefine")) {
                                        JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("VideoProfile_UserDefine"));
                                        if (joRtcVideoProfile.has("resolution_width")) {
                                            VIDEOPROFILE_USER_DEFINE_WIDTH =
                                                    Integer.valueOf(joRtcVideoProfile.getString("resolution_width"));
                                        }
                                        if (joRtcVideoProfile.has("resolution_height")) {
                                            VIDEOPROFILE_USER_DEFINE_HEIGHT =
                                                    Integer.valueOf(joRtcVideoProfile.getString("resolution_height"));
                                        }
                                        if (joRtcVideoProfile.has("upload_kbps_max")) {
                                            VIDEOPROFILE_USER_DEFINE_UPLOAD_KBPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_max"));
                                        }
                                        if (joRtcVideoProfile.has("upload_kbps_min")) {
                                            VIDEOPROFILE_USER_DEFINE_UPLOAD_KBPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_kbps_min"));
                                        }
                                        if (joRtcVideoProfile.has("upload_fps_max")) {
                                            VIDEOPROFILE_USER_DEFINE_UPLOAD_FPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_fps_max"));
                                        }
                                        if (joRtcVideoProfile.has("upload_fps_min")) {
                                            VIDEOPROFILE_USER_DEFINE_UPLOAD_FPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("upload_fps_min"));
                                        }
                                    }

                                    // The interactive sections use keys with the "interactive_"
                                    // prefix. A plain "upload_kbps_max" inside them is ignored.
                                    if (joRtcEngineConfig.has("interactive_VideoProfile_360P")) {
                                        JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("interactive_VideoProfile_360P"));
                                        if (joRtcVideoProfile.has("interactive_upload_kbps_max")) {
                                            VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_max"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_kbps_min")) {
                                            VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_min"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_fps_max")) {
                                            VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_max"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_fps_min")) {
                                            VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_min"));
                                        }
                                    }

                                    if (joRtcEngineConfig.has("interactive_VideoProfile_720P")) {
                                        JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("interactive_VideoProfile_720P"));
                                        if (joRtcVideoProfile.has("interactive_upload_kbps_max")) {
                                            VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_max"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_kbps_min")) {
                                            VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_min"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_fps_max")) {
                                            VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_max"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_fps_min")) {
                                            VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_min"));
                                        }
                                    }

                                    if (joRtcEngineConfig.has("interactive_VideoProfile_UserDefine")) {
                                        JSONObject joRtcVideoProfile = new JSONObject(joRtcEngineConfig.getString("interactive_VideoProfile_UserDefine"));
                                        if (joRtcVideoProfile.has("interactive_upload_kbps_max")) {
                                            VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_KBPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_max"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_kbps_min")) {
                                            VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_KBPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_kbps_min"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_fps_max")) {
                                            VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_FPS_MAX =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_max"));
                                        }
                                        if (joRtcVideoProfile.has("interactive_upload_fps_min")) {
                                            VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_FPS_MIN =
                                                    Integer.valueOf(joRtcVideoProfile.getString("interactive_upload_fps_min"));
                                        }
                                    }


                                    // The screen-recorder keys have their own
                                    // "screenrecorder_upload_" names, and this section adds the
                                    // GOP value.
                                    if (joRtcEngineConfig.has("screenrecorder_videoprofile")) {
                                        JSONObject srVideoProfile = new JSONObject(joRtcEngineConfig.getString("screenrecorder_videoprofile"));
                                        if (srVideoProfile.has("screenrecorder_upload_width")) {
                                            VIDEOPROFILE_SCREENRECORDER_WIDTH = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_width"));
                                        }
                                        if (srVideoProfile.has("screenrecorder_upload_height")) {
                                            VIDEOPROFILE_SCREENRECORDER_HEIGHT = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_height"));
                                        }
                                        if (srVideoProfile.has("screenrecorder_upload_max_kbps")) {
                                            VIDEOPROFILE_SCREENRECORDER_MAX_KBPS = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_max_kbps"));
                                        }
                                        if (srVideoProfile.has("screenrecorder_upload_min_kbps")) {
                                            VIDEOPROFILE_SCREENRECORDER_MIN_KBPS = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_min_kbps"));
                                        }
                                        if (srVideoProfile.has("screenrecorder_upload_max_fps")) {
                                            VIDEOPROFILE_SCREENRECORDER_MAX_FPS = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_max_fps"));
                                        }
                                        if (srVideoProfile.has("screenrecorder_upload_min_fps")) {
                                            VIDEOPROFILE_SCREENRECORDER_MIN_FPS = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_min_fps"));
                                        }
                                        if (srVideoProfile.has("screenrecorder_upload_gop")) {
                                            VIDEOPROFILE_SCREENRECORDER_GOP = Integer.valueOf(srVideoProfile.getString("screenrecorder_upload_gop"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Fields assigned before the exception keep their new values, and
                                // later ones keep their old ones. One bad value can therefore
                                // leave a profile partly updated.
                                e.printStackTrace();
                            }
                            // Set even when parsing failed above, so a well-formed HTTP reply with
                            // bad JSON still stops any further fetch.
                            mUpdatedFromDiamond = true;
                            if (mUpdatedFromDiamond) {
                            }
                        } else {
                            // The body of an unsuccessful response is closed here because it is
                            // never read, which frees its connection.
                            response.close();
                        }
                    }
                });
            } catch (Exception e) {
                // Catches failures while building or enqueueing the request, such as the
                // IllegalArgumentException that Request.Builder.url throws for a malformed URL.
                // The flag stays false.
                e.printStackTrace();
            }
        }
    }
}
