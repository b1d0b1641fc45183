/*
 * Integer ids 0 to 28 for capture profiles whose names give width, height and frame rate.
 * Landscape ids 1 to 14 and portrait ids 15 to 28 list the same sizes in the same order with width
 * and height swapped. Adding 14 to a landscape id therefore gives its portrait twin.
 */
package com.youku.rtc.utils;

public class YoukuVideoProfiles {
    // video profile: 宽_高_帧率

    //for default
    public static final int YK_VIDEO_PROFILE_DEFAULT_480_640_15 = 0;

    //for landscape
    public static final int YK_VIDEO_PROFILE_240_180_15 = 1;

    /**
     * Where a size has two rates, the 15 fps id sits directly before the 30 fps id, as with 7 and
     * 8 for 640x360; 240x180 and 320x240 have only a 15 fps entry.
     */
    public static final int YK_VIDEO_PROFILE_320_180_15 = 2;
    public static final int YK_VIDEO_PROFILE_320_180_30 = 3;
    public static final int YK_VIDEO_PROFILE_320_240_15 = 4;

    public static final int YK_VIDEO_PROFILE_480_360_15 = 5;
    public static final int YK_VIDEO_PROFILE_480_360_30 = 6;

    public static final int YK_VIDEO_PROFILE_640_360_15 = 7;
    public static final int YK_VIDEO_PROFILE_640_360_30 = 8;

    public static final int YK_VIDEO_PROFILE_640_480_15 = 9;
    public static final int YK_VIDEO_PROFILE_640_480_30 = 10;

    public static final int YK_VIDEO_PROFILE_960_720_15 = 11;
    public static final int YK_VIDEO_PROFILE_960_720_30 = 12;

    public static final int YK_VIDEO_PROFILE_1280_720_15 = 13;
    public static final int YK_VIDEO_PROFILE_1280_720_30 = 14;

    //for portrait
    public static final int YK_VIDEO_PROFILE_180_240_15 = 15;

    /**
     * An example of the offset: 16 is 180x320 at 15 fps, matching landscape id 2, which is 320x180
     * at 15 fps.
     */
    public static final int YK_VIDEO_PROFILE_180_320_15 = 16;
    public static final int YK_VIDEO_PROFILE_180_320_30 = 17;
    public static final int YK_VIDEO_PROFILE_240_320_15 = 18;

    public static final int YK_VIDEO_PROFILE_360_480_15 = 19;
    public static final int YK_VIDEO_PROFILE_360_480_30 = 20;

    public static final int YK_VIDEO_PROFILE_360_640_15 = 21;
    public static final int YK_VIDEO_PROFILE_360_640_30 = 22;

    /**
     * Id 23 names the same 480x640 at 15 fps as the default id 0.
     */
    public static final int YK_VIDEO_PROFILE_480_640_15 = 23;
    public static final int YK_VIDEO_PROFILE_480_640_30 = 24;

    public static final int YK_VIDEO_PROFILE_720_960_15 = 25;
    public static final int YK_VIDEO_PROFILE_720_960_30 = 26;

    public static final int YK_VIDEO_PROFILE_720_1280_15 = 27;
    public static final int YK_VIDEO_PROFILE_720_1280_30 = 28;
}
