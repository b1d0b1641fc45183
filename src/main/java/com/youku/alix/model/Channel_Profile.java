/*
 * Channel scenarios, each holding an integer value passed to or from native code.
 */
package com.youku.alix.model;

/**
 * 频道模式，可选择的RTC场景
 */
public enum Channel_Profile {
    // 高质量专门为视频通话场景而设计
    AliRTCSDK_Communication(0x0),

    // 该场景下用户加入频道为主播的角色，可以进行推拉流操作
    AliRTCSDK_Interactive_live(0x1),

    ;

    private Channel_Profile(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    /**
     * Looks up by ordinal rather than by val; an out-of-range index such as 2 prints the stack
     * trace and returns null.
     */
    public static Channel_Profile fromNativeIndex(int nativeIndex) {
        Channel_Profile ret = null;
        try {
            ret = Channel_Profile.values()[nativeIndex];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    int val;
}
