package com.youku.us.baseframework.util;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
