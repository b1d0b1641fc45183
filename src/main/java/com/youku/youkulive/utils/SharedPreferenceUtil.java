package com.youku.youkulive.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings store: values keep their type (String, Integer, Boolean, Float, Long). init must
 * run first (MainProcess does); before that reads give the default and writes are dropped.
 */
public class SharedPreferenceUtil {
    /**
     * All values live in this one private preferences file. A key written with one type must be
     * read back with a default of the same type.
     */
    private static final String FILE_NAME = "yklive_config";
    private static SharedPreferenceUtil sInstance;
    /**
     * Stays null until init runs. put and getSharedPreference check for null so that calls made
     * before init do nothing instead of throwing.
     */
    private SharedPreferences mSp;

    public static synchronized SharedPreferenceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtil();
        }
        return sInstance;
    }

    /**
     * Uses the application context so the preferences are tied to the app rather than to whatever
     * component called init.
     */
    public void init(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        if (mSp == null) {
            return;
        }
        SharedPreferences.Editor editor = mSp.edit();
        // The checks run in the order Integer, Boolean, Float, Long. Any other type is stored as
        // its toString, so a Double 1.5 becomes the string "1.5". A null value goes to putString
        // with null, which SharedPreferences treats as removing the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // straight after put already sees the value.
        editor.apply();
    }

    /**
     * The stored value read with the default's type.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (mSp == null) {
            return defaultValue;
        }
        // The default's runtime type selects the getter. If the key was stored as a different
        // type, SharedPreferences throws ClassCastException; for example, a key saved as "5" and
        // read with default 0 throws.
        if (defaultValue instanceof Integer) {
            return mSp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mSp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mSp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mSp.getLong(key, (Long) defaultValue);
        }
        // Reached for String, for any other non-primitive default, and for a null default. A null
        // default returns null when the key is absent.
        return mSp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
