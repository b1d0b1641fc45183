package com.youku.youkulive.room.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the room: a moment as a date and time, and the time gone since a moment as a
 * "HH:mm:ss" clock (the live duration beside the actor's name).
 */
public class TimeUtils {

    /** The moment (milliseconds since the epoch) as "yyyy-MM-dd HH:mm:ss" in local time. */
    public static String getTimeStr(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The time gone from startMillis until now as "HH:mm:ss"; hours go past 99 as they come, and a
     * start in the future counts as 00:00:00.
     */
    public static String getDiffTime(long startMillis) {
        long secs = Math.max(0, (System.currentTimeMillis() - startMillis) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }
}
