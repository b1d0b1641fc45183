/*
 * Holds the app-wide remote configuration as one replaceable instance: text switches, streaming
 * thresholds and a nested block of RTP tuning defaults. pullGlobalInfo first applies any JSON
 * cached in preferences. It then fetches fresh JSON, caches it, swaps the instance through
 * updateData and posts a gift-switch event. Failed requests are retried on a delayed handler.
 * pullGlobalInfoInterval gates a pull on the time that updateData saves, and callers of
 * getInstance may see the instance replaced at any pull.
 */
package com.youku.garbeto.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;
import com.youku.garbeto.baselib.support.storagedata.SPUtils;
import com.youku.laifeng.baseutil.utils.FastJsonTools;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalInfo implements Serializable {

    /**
     * liveRedpack, liveGift and transcodeAndroid hold booleans as text. liveGift is read with
     * Boolean.parseBoolean, which yields true only for "true" in any letter case, so null or any
     * other text counts as false.
     */
    public String liveRedpack = "false";
    public String liveGift = "true";
    public int judgeTimeInterval;
    public int checkTimeInterval;
    public int kbps4G;
    public int kbps4Wifi;
    public int dropPFrameThreshold;
    public int dropIFrameThreshold;
    public int terribleKbps;
    public int maxDelay;
    public String userShareTopic;//分享话题
    public String userShareTopicWithTheme;//频道分享话题
    public String weiboCps;//宣传渠道
    public long videoMaxClipTime;//视频剪切最大时长
    public boolean switchVariety = false;//综艺开关
    public boolean switchPhoneLive = true;//手机直播开关
    /**
     * Default RTP tuning values. The interactive_ fields repeat the first group with their own
     * defaults: for example, the download extra delay is 500 ms against 200 ms, and the upload
     * kbps range is 400–1300 against 300–1000.
     */
    public static class RtpParams {
        public int max_nacklst_size = 250;
        public int max_packet_age = 450;
        public int fec_rtp_count = 4;
        public int fec_interleave_package_val = 2;
        public int video_stutterring_threshold_ms = 200;
        public int audio_stutterring_threshold_ms = 100;
        public int upload_connect_timeout_ms = 10000;
        public int upload_reconnect_timeout_ms = 30000;
        public boolean upload_enginesdk_dropvideo = false;
        public int download_connect_timeout_ms = 10000;
        public int download_extra_delay_ms = 500;
        public int keyframe_redundancy = 1;
        public boolean webrtc_nack_mode = true;
        public int upload_kbps_max = 1300;
        public int upload_kbps_min = 400;
        public int upload_fps_max = 18;
        public int upload_fps_min = 3;

        public int interactive_max_nacklst_size = 250;
        public int interactive_max_packet_age = 450;
        public int interactive_fec_rtp_count = 4;
        public int interactive_fec_interleave_package_val = 2;
        public int interactive_video_stutterring_threshold_ms = 200;
        public int interactive_audio_stutterring_threshold_ms = 100;
        public int interactive_upload_connect_timeout_ms = 10000;
        public int interactive_upload_reconnect_timeout_ms = 30000;
        public boolean interactive_upload_enginesdk_dropvideo = false;
        public int interactive_download_connect_timeout_ms = 10000;
        public int interactive_download_extra_delay_ms = 200;
        public int interactive_keyframe_redundancy = 0;
        public boolean interactive_webrtc_nack_mode = true;
        public int interactive_upload_kbps_max = 1000;
        public int interactive_upload_kbps_min = 300;
        public int interactive_upload_fps_max = 18;
        public int interactive_upload_fps_min = 2;
        public boolean flv_android_hardware_decode = false;
        public boolean flv_ios_hardware_decode = true;
        public boolean rtp_android_hardware_decode = false;
        public boolean rtp_ios_hardware_decode = true;
        public String rtp_android_hw_decoder_blacklist = "";
        public boolean rtp_android_opengl_render = true;
        public boolean rtp_android_audiotrack_blocking_write = false;
        public boolean rtp_android_original_av_sync = true;
        public boolean use_square_url = true;
        public boolean rtp_use_fdk_aac = false;
        public boolean rtp_android_use_https = false;
        public boolean android_download_is_rsfec_enable = true;
        public boolean android_upload_is_rsfec_enable = true;
        public int android_video_rsfec_origin_count = 16;
        public int android_video_rsfec_redundancy_count = 4;
        public int android_audio_rsfec_origin_count = 8;
        public int android_audio_rsfec_redundancy_count = 2;
        public boolean android_is_send_net_byte_order = false;
        public int download_video_render_filter_factor = 50;
        public int download_video_first_frame_delay = 150;
        public boolean android_is_enable_default_min_buffer_size = true;
    }

    public RtpParams rtpParams = new RtpParams();
    public boolean videoCache = true;//视频缓存开关
    public long albumMaxSelectTime;//相册最大选择时长
    /**
     * Volatile, so that the double-checked read in getInstance sees a fully built instance
     * published by another thread. updateData also writes this field.
     */
    private static volatile GlobalInfo info = null;
    private static final String GLOBAL_INFO = "GLOBALINFO";
    private static final String LAST_PULL_TIME = "last_pull_time";
    private static final int MAX_RETRY_TIMES=6;
    /**
     * Static and shared by every pull in flight, including retries. It is reset to 0 after any
     * completed response and after the retries run out.
     */
    private static int retryTimes=0;
    private static WeakHandler m_weakHandler = new WeakHandler();
    public String weixinCps;
    public String sharePraiseWin;
    public String shareRedPackets;
    public String liveTitle;
    public String liveTopic;
    public String liveTopicWithTheme;
    public String otherCps;
    public String ratio;
    public String transcodeAndroid = "true";
    public String varietyUrl;

    private GlobalInfo() { }

    /**
     * Lazily creates an instance holding only the field defaults. It stays until updateData
     * replaces it, so callers should fetch it again rather than keep a reference across pulls.
     */
    public static GlobalInfo getInstance() {
        if (info == null) {
            synchronized (GlobalInfo.class) {
                if (info == null) {
                    info = new GlobalInfo();
                }
            }
        }
        return info;
    }

    public static void pullGlobalInfoInterval(final Context context,long intervalTime) {
        // When no time is saved yet, the default is now, so the difference is about zero and a
        // pull runs only if intervalTime is zero or less. Example: saved 1000, now 61000, interval
        // 60000 gives 60000 >= 60000, so a pull runs.
        long lastPullTime = SPUtils.getLong(context, LAST_PULL_TIME, System.currentTimeMillis());
        if(System.currentTimeMillis()-lastPullTime>=intervalTime){
            pullGlobalInfo(context);
        }

    }

    public static void pullGlobalInfo(final Context context) {
        // The cached JSON is applied first, so the instance holds last-known values while the
        // request is in flight. updateData also stamps the pull time for this cached copy.
        String dataString = SPUtils.getString(context, GLOBAL_INFO, "");
        if (!TextUtils.isEmpty(dataString)) {
            GlobalInfo o = FastJsonTools.deserialize(dataString, GlobalInfo.class);
            updateData(context, o);
        }
        LFHttpClientSpec.getInstance().getAsync(null, RestAPI.getInstance().LF_GOLBAL_GET,
                null, new LFHttpClientSpec.RequestListener<String>() {
            @Override
            public void onCompleted(LFHttpClientSpec.OkHttpResponse<String> response) {
                try {
                    // Expects {"response":{"code":...,"data":{...}}}. A missing "response" or
                    // "code" key throws a JSONException, which is caught below.
                    JSONObject job = new JSONObject(response.responseBody);
                    JSONObject rspObj = (JSONObject) job.get("response");
                    String code = rspObj
                            .getString("code");
                    if (code.equals("SUCCESS")) {
                        JSONObject jsonObject = rspObj.optJSONObject("data");
                        // A success without data leaves both the instance and the cache untouched;
                        // the finally block still resets the retry count.
                        if (jsonObject == null) {
                            return;
                        }
                        String jsonString = jsonObject.toString();
                        GlobalInfo o = FastJsonTools
                                .deserialize(jsonString, GlobalInfo.class);
                        // The raw data text is saved rather than a re-serialized object, so the
                        // next cache step parses exactly what the server sent.
                        SPUtils.saveString(context, GLOBAL_INFO, jsonString);
                        // After the swap, an event carries the new gift switch, read from the
                        // freshly parsed object.
                        updateData(context, o);
                        //发送EventBus事件
                        EventBus.getDefault().post(new ViewerLiveEvents.resumeliveGiftEvent(Boolean.parseBoolean(o.liveGift)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs after every completed response, including codes other than SUCCESS and
                    // parse failures, so a later failure starts its retries from zero.
                    retryTimes=0;
                }
            }
            @Override
            public void onException(LFHttpClientSpec.OkHttpResponse<String> error) {
                // The post-increment compares the old value, so counts 0 through 6 pass. That
                // allows up to seven retries 1.5 s apart; the eighth failure resets the count to 0
                // without retrying.
                if(retryTimes++<=MAX_RETRY_TIMES){
                    m_weakHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A retry reruns the whole pull, so the cached JSON is applied again
                            // before the new request.
                            pullGlobalInfo(context);
                        }
                    }, 1500);
                }else{
                    retryTimes=0;
                }
            }
        });
    }

    /**
     * Synchronized on the class, the same lock that guards creation in getInstance. It replaces
     * the instance outright instead of copying fields, so references kept by callers keep the old
     * values. LAST_PULL_TIME is stamped for cached and network data alike.
     */
    public synchronized static void updateData(Context context, GlobalInfo o) {
        if (info != null) {
            info = null;
        }
        info = o;
        SPUtils.saveLong(context,LAST_PULL_TIME,System.currentTimeMillis());

    }
}
