package com.youku.laifeng.baseutil.utils;

/**
 * String checks and number parsing that give 0 for text that is no number.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String valueOf(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static int parse2Int(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parse2Long(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Length where a CJK (non-ASCII) character counts two, others one. */
    public static int getLengthCH(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return len;
    }
}
