package com.youku.vip.info.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.vip.info.provider.Provider;

/**
 * The membership info service's saved values (cached user info, powers, config).
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "yk_vip_info";
    private static volatile PrefsHelper sInstance;

    public static PrefsHelper getInstance() {
        if (sInstance == null) {
            synchronized (PrefsHelper.class) {
                if (sInstance == null) {
                    sInstance = new PrefsHelper();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return Provider.AppInfoProxy().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
