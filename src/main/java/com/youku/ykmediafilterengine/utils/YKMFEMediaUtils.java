package com.youku.ykmediafilterengine.utils;

/**
 * Sizes for the hardware encoder.
 */
public class YKMFEMediaUtils {
    /**
     * Rounds a frame side up to a multiple of 16, the macroblock size encoders work in
     * (720 stays 720, 1080 becomes 1088).
     */
    public static int getVideoSize(int size) {
        int multiple = (int) Math.ceil(size / 16.0);
        return multiple * 16;
    }
}
