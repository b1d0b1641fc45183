// Stand-in for com.taobao.weex.appfram.storage.DefaultWXStorage (Weex SDK): page storage kept in shared preferences
package com.taobao.weex.appfram.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Items are kept in shared preferences and the listener is answered at once on the calling thread;
 * the Weex SDK class keeps them in an SQLite database and answers from a worker thread.
 */
public class DefaultWXStorage implements IWXStorageAdapter {
    private final SharedPreferences mPrefs;

    public DefaultWXStorage(Context context) {
        mPrefs = context.getSharedPreferences("weex_storage", Context.MODE_PRIVATE);
    }

    @Override
    public void setItem(String key, String value, OnResultReceivedListener listener) {
        boolean ok = key != null && value != null && mPrefs.edit().putString(key, value).commit();
        answer(listener, ok, ok ? "undefined" : "invalid_param");
    }

    @Override
    public void getItem(String key, OnResultReceivedListener listener) {
        String value = key == null ? null : mPrefs.getString(key, null);
        answer(listener, value != null, value != null ? value : "undefined");
    }

    @Override
    public void removeItem(String key, OnResultReceivedListener listener) {
        boolean ok = key != null && mPrefs.edit().remove(key).commit();
        answer(listener, ok, "undefined");
    }

    private static void answer(OnResultReceivedListener listener, boolean ok, String data) {
        if (listener != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("result", ok ? "success" : "failed");
            result.put("data", data);
            listener.onReceived(result);
        }
    }
}
