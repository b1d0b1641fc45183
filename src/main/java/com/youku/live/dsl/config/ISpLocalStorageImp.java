/*
 * Stores string key-value pairs in SharedPreferences, one file per namespace name, opened with
 * mode 0. A single shared instance serialises every read and write by synchronising on itself.
 * Writes use apply, which commits to disk asynchronously. A null context makes each method do
 * nothing, and every exception is swallowed, so callers get either defValue or an unchanged file.
 */
package com.youku.live.dsl.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ISpLocalStorageImp {
    private static ISpLocalStorageImp sInstance = null;

    /**
     * Lazily creates the shared instance whose monitor the methods below lock.
     */
    public static ISpLocalStorageImp getInstance() {
        if (sInstance == null) {
            synchronized (ISpLocalStorageImp.class) {
                if (sInstance == null) {
                    sInstance = new ISpLocalStorageImp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns defValue when context is null, the file cannot be opened, the key is absent or an
     * exception occurs.
     */
    public String getString(Context context, String namespace, String key, String defValue) {
        String retValue = defValue;
        synchronized (this) {
            if (context != null) {
                SharedPreferences sharedPreferences;
                try {
                    sharedPreferences = context.getSharedPreferences(namespace, 0);
                    if (sharedPreferences != null) {
                        retValue = sharedPreferences.getString(key, defValue);
                    }
                } catch (Throwable th) {
                }
            }
        }
        return retValue;
    }

    /**
     * A null value removes key rather than storing null, so a later getString for it returns the
     * caller's default.
     */
    public ISpLocalStorageImp putString(Context context, String namespace, String key, String value) {
        synchronized (this) {
            if (context != null) {
                SharedPreferences sharedPreferences;
                SharedPreferences.Editor editor;
                try {
                    sharedPreferences = context.getSharedPreferences(namespace, 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                        if (editor != null) {
                            if (value == null) {
                                editor.remove(key);
                            } else {
                                editor.putString(key, value);
                            }
                            editor.apply();
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }
        return this;
    }

    /**
     * Writes a whole map into the namespace file. With append false, existing keys are cleared
     * first; with append true they are kept and overwritten key by key. Within the map, a null
     * value removes that key. For example, with content {a="1", b=null} and append true, a is set
     * to "1" and b is deleted.
     */
    public ISpLocalStorageImp putStringList(Context context, String namespace, Map<String, String> content, boolean append) {
        synchronized (this) {
            if (context != null) {
                SharedPreferences sharedPreferences;
                SharedPreferences.Editor editor;
                try {
                    sharedPreferences = context.getSharedPreferences(namespace, 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                        if (editor != null) {
                            if (content != null) {
                                if (!append) {
                                    editor.clear();
                                }
                                for (Map.Entry<String, String> entry : content.entrySet()) {
                                    String value = entry.getValue();
                                    String key = entry.getKey();
                                    if (value == null) {
                                        editor.remove(key);
                                    } else {
                                        editor.putString(key, value);
                                    }
                                }
                            } else {
                                // A null map clears the file regardless of append, which is what
                                // clear relies on.
                                editor.clear();
                            }
                            editor.apply();
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        return this;
    }

    /**
     * Empties the namespace file by passing null content to putStringList.
     */
    public ISpLocalStorageImp clear(Context context, String namespace) {
        return putStringList(context, namespace, null, false);
    }
}
