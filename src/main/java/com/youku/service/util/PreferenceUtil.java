/*
 * Wraps one app-wide SharedPreferences file, named after the package name plus "_preferences" and
 * opened in private mode, behind a lazily built singleton. getInstance opens the file and one
 * shared Editor just once. Every save and commit goes through that editor, and every read goes
 * through the preferences object. The savePreference overloads use apply, which updates memory at
 * once and writes to disk in the background, while commitPreference writes synchronously and
 * reports whether it succeeded.
 */
package com.youku.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.atlas.runtime.RuntimeVariables;

/**
 * 本地配置
 */
public class PreferenceUtil {

    /**
     * Volatile so that a thread which sees a non-null instance also sees preferences and editor,
     * because getInstance assigns both before it publishes the instance.
     */
    private static volatile PreferenceUtil mPreferenceUtil = null;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static PreferenceUtil getInstance() {
        if (mPreferenceUtil == null) {
            synchronized (PreferenceUtil.class) {
                if (mPreferenceUtil == null) {
                    // Double-checked locking: only the first caller that finds no instance, while
                    // holding the class lock, opens the file and creates the editor.
                    Context context = RuntimeVariables.androidApplication;
                    preferences = context.getSharedPreferences(context.getPackageName()
                            + "_preferences", Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    mPreferenceUtil = new PreferenceUtil();
                }
            }
        }
        return mPreferenceUtil;
    }

    private PreferenceUtil() {
    }

    public void savePreference(String key, String value) {
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    public void savePreference(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    public void savePreference(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    /**
     * putBoolean unboxes the Boolean, so a null value throws NullPointerException.
     */
    public void savePreference(String key, Boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    /**
     * Unlike savePreference, this blocks until the write reaches disk and returns whether it
     * succeeded. It also returns false when there is no editor.
     */
    public boolean commitPreference(String key, Boolean value) {
        if (editor != null) {
            return editor.putBoolean(key, value).commit();
        }
        return false;
    }

    public boolean commitPreference(String key, String value) {
        if (editor != null) {
            return editor.putString(key, value).commit();
        }
        return false;
    }

    public boolean getPreferenceBoolean(String key) {
        if (preferences != null) {
            return preferences.getBoolean(key, false);
        }

        return false;
    }

    public String getPreference(String key) {
        if (preferences != null) {
            return preferences.getString(key, "");
        }
        return "";
    }

    public int getPreferenceInt(String key) {
        if (preferences != null) {
            return preferences.getInt(key, 0);
        }
        return 0;
    }

    public long getPreferenceLong(String key) {
        if (preferences != null) {
            return preferences.getLong(key, 0);
        }
        return 0;
    }

    /**
     * With no preferences object, these defValue overloads return false, "" or 0, not defValue.
     */
    public boolean getPreferenceBoolean(String key, boolean defValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defValue);
        }

        return false;
    }

    public String getPreference(String key, String defValue) {
        if (preferences != null) {
            return preferences.getString(key, defValue);
        }
        return "";
    }

    public int getPreferenceInt(String key, int defValue) {
        if (preferences != null) {
            return preferences.getInt(key, defValue);
        }
        return 0;
    }
}
