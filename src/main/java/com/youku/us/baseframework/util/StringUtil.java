package com.youku.us.baseframework.util;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for null, an empty text or the text "null" (as a missing value often arrives from JSON). */
    public static boolean isNull(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s);
    }
}
