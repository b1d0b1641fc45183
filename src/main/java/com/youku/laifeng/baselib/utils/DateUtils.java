package com.youku.laifeng.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the app's formats.
 */
public class DateUtils {
    /** Month, day and time of a planned live show. */
    public static final String FORMAT_LIVE_DATE = "MM月dd日 HH:mm";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
