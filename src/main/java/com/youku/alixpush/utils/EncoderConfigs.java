/*
 * Picks video encoder settings from a numeric gear. getAlirtcOrangeConfig maps a gear and an
 * orientation flag to a fixed LFLiveYKRtcVideoProfiles value and reads no remote configuration.
 * getRtmpOrangeConfig builds a per-gear default EncoderBean. It then asks OrangeUtils for a
 * "width;height;fps;bps" override under the gear's key and parses that string back into the bean.
 * If the override cannot be parsed, the bean keeps its defaults.
 */
package com.youku.alixpush.utils;

import android.text.TextUtils;
import android.util.Log;

import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;

public class EncoderConfigs {

    private static final String TAG = "EncoderConfigs";

    /**
     * mIsLandscape is 1 for landscape and 0 for portrait. Gears 1 to 4 step from 15 to 30 fps and
     * from 640x360 to 1280x720, with width and height swapped in portrait.
     */
    public static LFLiveYKRtcVideoProfiles getAlirtcOrangeConfig(int gear, int mIsLandscape) {
        LFLiveYKRtcVideoProfiles result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_15;
        // Any flag other than 0 or 1, or any gear outside 1..4, returns the landscape gear-1
        // profile. For example, gear 5 with flag 0 gives 640x360 at 15 fps, not a portrait
        // profile.
        if ((mIsLandscape != 0 && mIsLandscape != 1) || gear < 1 || gear > 4) {
            return result;
        }

        if (mIsLandscape == 1) {
            Log.d(TAG, "alirtc mIsLandscape == 1, landscape");
            switch (gear) {
                case 1:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_15;
                    break;
                case 2:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_30;
                    break;
                case 3:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
                    break;
                case 4:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_30;
                    break;
                default:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
                    break;
            }
        } else if (mIsLandscape == 0) {
            Log.d(TAG, "alirtc mIsLandscape == 0, portrait");
            switch (gear) {
                case 1:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_360_640_15;
                    break;
                case 2:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_360_640_30;
                    break;
                case 3:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_15;
                    break;
                case 4:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_30;
                    break;
                default:
                    result = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_15;
                    break;
            }
        }
        return result;
    }

    /**
     * Always returns a bean, because every gear value reaches a branch that constructs one. The
     * defaults are encoded as the "w;h;fps;bps" string passed as OrangeUtils' fallback. When no
     * remote value exists, that string comes back and parses to the same numbers.
     */
    public static EncoderBean getRtmpOrangeConfig(int gear, boolean screenRecordMode) {
        int width;
        int height;
        int fps;
        int bps;
        String value;
        EncoderBean rtmpEncoderBean = null;
        // The default label shares the case 3 branch. Gear 0, negative gears and gears above 5 all
        // get the gear-3 settings of 1280x720, 30 fps and bitrate 4000.
        switch (gear) {
            case 1:
                rtmpEncoderBean = new EncoderBean(960, 540, 25, 1000);
                // With gear 1 the fallback string is "960;540;25;1000".
                value = OrangeUtils.getInstance().get(OrangeUtils.ALIX_LIVE_ENCODE_GROUP_NAME,
                        OrangeUtils.ALIX_LIVE_ENCODE_RTMP_GEAR_1, rtmpEncoderBean.mWidth + ";" + rtmpEncoderBean.mHeight + ";" + rtmpEncoderBean.mFps + ";" + rtmpEncoderBean.mBps);
                try {
                    if (!TextUtils.isEmpty(value)) {
                        // Fields beyond the fourth are ignored. Fewer than four fields, or a
                        // non-numeric field, throws and is caught below, for example "960;540"
                        // fails at array[2].
                        String[] array = value.split(";");
                        rtmpEncoderBean.mWidth = Integer.valueOf(array[0]);
                        rtmpEncoderBean.mHeight = Integer.valueOf(array[1]);
                        rtmpEncoderBean.mFps = Integer.valueOf(array[2]);
                        rtmpEncoderBean.mBps = Integer.valueOf(array[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rtmpEncoderBean.mWidth = 960;
                    rtmpEncoderBean.mHeight = 540;
                    rtmpEncoderBean.mFps = 25;
                    rtmpEncoderBean.mBps = 1000;
                }
                break;
            case 2:
                // screenRecordMode only matters for gear 2. Screen recording gets 960x540 at 30
                // fps and 2000, camera mode gets 1280x720 at 20 fps and 1600, and each case builds
                // its own fallback string.
                if (screenRecordMode) {
                    Log.d(TAG, "screen recorder mode");
                    width = 960;
                    height = 540;
                    fps = 30;
                    bps = 2000;
                } else {
                    Log.d(TAG, "non screen recorder mode");
                    width = 1280;
                    height = 720;
                    fps = 20;
                    bps = 1600;
                }
                rtmpEncoderBean = new EncoderBean(width, height, fps, bps);
                value = OrangeUtils.getInstance().get(OrangeUtils.ALIX_LIVE_ENCODE_GROUP_NAME,
                        OrangeUtils.ALIX_LIVE_ENCODE_RTMP_GEAR_2, rtmpEncoderBean.mWidth + ";" + rtmpEncoderBean.mHeight + ";" + rtmpEncoderBean.mFps + ";" + rtmpEncoderBean.mBps);
                try {
                    if (!TextUtils.isEmpty(value)) {
                        String[] array = value.split(";");
                        rtmpEncoderBean.mWidth = Integer.valueOf(array[0]);
                        rtmpEncoderBean.mHeight = Integer.valueOf(array[1]);
                        rtmpEncoderBean.mFps = Integer.valueOf(array[2]);
                        rtmpEncoderBean.mBps = Integer.valueOf(array[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rtmpEncoderBean.mWidth = width;
                    rtmpEncoderBean.mHeight = height;
                    rtmpEncoderBean.mFps = fps;
                    rtmpEncoderBean.mBps = bps;
                }
                break;
            case 3:
            default:
                rtmpEncoderBean = new EncoderBean(1280, 720, 30, 4000);
                value = OrangeUtils.getInstance().get(OrangeUtils.ALIX_LIVE_ENCODE_GROUP_NAME,
                        OrangeUtils.ALIX_LIVE_ENCODE_RTMP_GEAR_3, rtmpEncoderBean.mWidth + ";" + rtmpEncoderBean.mHeight + ";" + rtmpEncoderBean.mFps + ";" + rtmpEncoderBean.mBps);
                try {
                    if (!TextUtils.isEmpty(value)) {
                        String[] array = value.split(";");
                        rtmpEncoderBean.mWidth = Integer.valueOf(array[0]);
                        rtmpEncoderBean.mHeight = Integer.valueOf(array[1]);
                        rtmpEncoderBean.mFps = Integer.valueOf(array[2]);
                        rtmpEncoderBean.mBps = Integer.valueOf(array[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rtmpEncoderBean.mWidth = 1280;
                    rtmpEncoderBean.mHeight = 720;
                    rtmpEncoderBean.mFps = 30;
                    rtmpEncoderBean.mBps = 4000;
                }
                break;
            case 4:
                // Gear 4 differs from gear 3 only in its bitrate of 6000.
                rtmpEncoderBean = new EncoderBean(1280, 720, 30, 6000);
                value = OrangeUtils.getInstance().get(OrangeUtils.ALIX_LIVE_ENCODE_GROUP_NAME,
                        OrangeUtils.ALIX_LIVE_ENCODE_RTMP_GEAR_4, rtmpEncoderBean.mWidth + ";" + rtmpEncoderBean.mHeight + ";" + rtmpEncoderBean.mFps + ";" + rtmpEncoderBean.mBps);
                try {
                    if (!TextUtils.isEmpty(value)) {
                        String[] array = value.split(";");
                        rtmpEncoderBean.mWidth = Integer.valueOf(array[0]);
                        rtmpEncoderBean.mHeight = Integer.valueOf(array[1]);
                        rtmpEncoderBean.mFps = Integer.valueOf(array[2]);
                        rtmpEncoderBean.mBps = Integer.valueOf(array[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rtmpEncoderBean.mWidth = 1280;
                    rtmpEncoderBean.mHeight = 720;
                    rtmpEncoderBean.mFps = 30;
                    rtmpEncoderBean.mBps = 6000;
                }
                break;
            case 5:
                // Gear 5 raises the bitrate to 8000 at the same 1280x720, 30 fps.
                rtmpEncoderBean = new EncoderBean(1280, 720, 30, 8000);
                value = OrangeUtils.getInstance().get(OrangeUtils.ALIX_LIVE_ENCODE_GROUP_NAME,
                        OrangeUtils.ALIX_LIVE_ENCODE_RTMP_GEAR_5, rtmpEncoderBean.mWidth + ";" + rtmpEncoderBean.mHeight + ";" + rtmpEncoderBean.mFps + ";" + rtmpEncoderBean.mBps);
                try {
                    if (!TextUtils.isEmpty(value)) {
                        String[] array = value.split(";");
                        rtmpEncoderBean.mWidth = Integer.valueOf(array[0]);
                        rtmpEncoderBean.mHeight = Integer.valueOf(array[1]);
                        rtmpEncoderBean.mFps = Integer.valueOf(array[2]);
                        rtmpEncoderBean.mBps = Integer.valueOf(array[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rtmpEncoderBean.mWidth = 1280;
                    rtmpEncoderBean.mHeight = 720;
                    rtmpEncoderBean.mFps = 30;
                    rtmpEncoderBean.mBps = 8000;
                }
                break;
        }
        return rtmpEncoderBean;
    }

}
