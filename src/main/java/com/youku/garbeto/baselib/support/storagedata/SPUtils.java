/*
 * Reads and writes strings, longs and booleans in one private preference file, which each call
 * opens through sp(context). Writes use apply, so they return before the value reaches disk.
 */
package com.youku.garbeto.baselib.support.storagedata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the app's "sp_garbeto" preference file.
 */
public class SPUtils {
    private static final String FILE = "sp_garbeto";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void saveLong(Context context, String key, Long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * The default is unboxed for getLong, so def has to be non-null, and the stored or default
     * long is boxed again for the caller.
     */
    public static Long getLong(Context context, String key, Long def) {
        return sp(context).getLong(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }
}
