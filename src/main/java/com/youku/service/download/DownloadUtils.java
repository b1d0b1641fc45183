package com.youku.service.download;

import android.content.Context;

/**
 * The download settings' preferences (the file DownloadManager keeps its settings in).
 */
public class DownloadUtils {

    public static void savePreference(Context context, String key, int value) {
        context.getSharedPreferences(DownloadManager.PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getPreference(Context context, String key, int defValue) {
        return context.getSharedPreferences(DownloadManager.PREFS, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
