/*
 * Unwraps boxed values that may be null, returning the given default when they are. The primitive
 * overloads avoid the NullPointerException that auto-unboxing a null would throw, and the generic
 * overload does the same for any reference type.
 */
package com.youku.youkulive.utils;

public class ObjectFormatHelper {
    /**
     * The overload is chosen at compile time from the static type of the argument.
     */
    public static long get(Long o, long defaultVal) {
        return o != null ? o.longValue() : defaultVal;
    }

    public static int get(Integer o, int defaultVal) {
        return o != null ? o.intValue() : defaultVal;
    }

    public static double get(Double o, double defaultVal) {
        return o != null ? o.doubleValue() : defaultVal;
    }

    public static float get(Float o, float defaultVal) {
        return o != null ? o.floatValue() : defaultVal;
    }

    public static boolean get(Boolean o, boolean defaultVal) {
        return o != null ? o.booleanValue() : defaultVal;
    }

    public static <T> T get(T o, T defaultVal) {
        return o != null ? o : defaultVal;
    }
}
