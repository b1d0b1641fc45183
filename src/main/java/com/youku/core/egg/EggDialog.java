package com.youku.core.egg;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.core.context.YoukuContext;

/**
 * The debug ("egg") settings: which server environment and log mode a debuggable build uses.
 * Only a debuggable build offers them.
 */
public class EggDialog {
    private static final String PREFS_NAME = "egg_dialog";

    /** The chosen environment: "official", "prepare" or "test". */
    public static String egg_dialog_api = "official";

    public static boolean isAvailable() {
        return YoukuContext.isDebuggable();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
