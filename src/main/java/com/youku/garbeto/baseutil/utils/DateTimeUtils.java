package com.youku.garbeto.baseutil.utils;

/**
 * Date and time text helpers.
 */
public class DateTimeUtils {

    /** Two digits, zero-padded: 7 gives "07". */
    public static String timeFormat(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
