package com.youku.laifeng.baselib.support.storagedata;

import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When each list (by its key) was last refreshed by a pull, kept across runs, and how that time
 * reads in the pull header.
 */
public class PushRefreshRecode {
    private static final String FILE = "push_refresh_recode";
    private static final PushRefreshRecode INSTANCE = new PushRefreshRecode();

    public static PushRefreshRecode getInstance() {
        return INSTANCE;
    }

    public void updatePushTime(int key) {
        SharedPreferencesUtil.getInstance().putLong(FILE, String.valueOf(key), System.currentTimeMillis());
    }

    public long getPushTime(int key) {
        return SharedPreferencesUtil.getInstance().getLong(FILE, String.valueOf(key), 0);
    }

    /** "上次更新 MM-dd HH:mm", or "" before the first refresh. */
    public String getPushTimeFormatedString(int key) {
        long time = getPushTime(key);
        if (time <= 0) {
            return "";
        }
        return "上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
