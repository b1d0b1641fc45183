package com.youku.laifeng.livebase.utils;

/**
 * Video size and frame rate of an RTC push: width_height_fps.
 */
public enum LFLiveYKRtcVideoProfiles {
    YK_VIDEO_PROFILE_640_360_15,
    YK_VIDEO_PROFILE_640_360_30,
    YK_VIDEO_PROFILE_1280_720_15,
    YK_VIDEO_PROFILE_1280_720_30,
    YK_VIDEO_PROFILE_360_640_15,
    YK_VIDEO_PROFILE_360_640_30,
    YK_VIDEO_PROFILE_720_1280_15,
    YK_VIDEO_PROFILE_720_1280_30
}
