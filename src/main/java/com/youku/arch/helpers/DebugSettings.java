package com.youku.arch.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Debug overrides of config values, kept in preferences ("debug_settings"); get gives the
 * default when no override is set (or before setup).
 */
public class DebugSettings {
    private static SharedPreferences sPrefs;

    public static void setup(Context context) {
        sPrefs = context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return sPrefs == null ? def : sPrefs.getString(key, def);
    }

    public static int get(String key, int def) {
        if (sPrefs == null || !sPrefs.contains(key)) {
            return def;
        }
        try {
            return Integer.parseInt(sPrefs.getString(key, String.valueOf(def)));
        } catch (Exception e) {
            return def;
        }
    }
}
