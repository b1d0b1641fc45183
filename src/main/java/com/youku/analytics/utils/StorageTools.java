package com.youku.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the analytics SDK (one preference file of its own).
 */
public class StorageTools {
    private static final String PREFS_NAME = "youku_analytics_header";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved value, "" when none was saved. */
    public static String getHeaderPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
