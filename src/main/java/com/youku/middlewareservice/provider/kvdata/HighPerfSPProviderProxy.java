/*
 * Each call looks up the named SharedPreferences file through the application context in private
 * mode, then reads or edits one key. Reads return the given default when the key is absent.
 */
package com.youku.middlewareservice.provider.kvdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.core.context.YoukuContext;

/**
 * Key-value storage in named preference files: the first argument names the file.
 */
public class HighPerfSPProviderProxy {

    /**
     * The framework hands back the same cached instance for the same name within the process, so a
     * value written through one call is seen by the next.
     */
    private static SharedPreferences sp(String name) {
        return YoukuContext.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean contains(String name, String key) {
        return sp(name).contains(key);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return sp(name).getBoolean(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        return sp(name).getInt(key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * that follows sees the new value before the disk write finishes.
     */
    public static void putBoolean(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }

    public static void putString(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static void removeValueForKey(String name, String key) {
        sp(name).edit().remove(key).apply();
    }
}
