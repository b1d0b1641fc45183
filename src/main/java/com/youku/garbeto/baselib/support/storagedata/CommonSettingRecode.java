/*
 * Keeps a per-day counter in SharedPreferencesUtil as two values: the day it belongs to (yyyyMMdd)
 * and its count. A read compares the stored day with today, so a count saved on an earlier day
 * reads as zero.
 */
package com.youku.garbeto.baselib.support.storagedata;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts a daily event (e.g. update reports) in the settings file; the count starts again each day.
 */
public class CommonSettingRecode {
    private static final String KEY_DAY = "today_update_day";
    private static final String KEY_COUNT = "today_update_count";
    private static final CommonSettingRecode INSTANCE = new CommonSettingRecode();

    public static CommonSettingRecode getInstance() {
        return INSTANCE;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public int getTodayUpdateCount() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        return today().equals(sp.getString(KEY_DAY)) ? sp.getInt(KEY_COUNT) : 0;
    }

    public void addTodayUpdateCount() {
        // Going through getTodayUpdateCount makes the first add of a new day write 1 with the new
        // day, instead of continuing the old count.
        int count = getTodayUpdateCount() + 1;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putString(KEY_DAY, today());
        sp.putInt(KEY_COUNT, count);
    }
}
