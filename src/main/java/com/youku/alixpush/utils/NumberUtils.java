package com.youku.alixpush.utils;

/**
 * Number parsing for the push engine's string ids.
 */
public class NumberUtils {
    /** The id as a long; 0 when it is empty or not a number. */
    public static long parse2Long(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
