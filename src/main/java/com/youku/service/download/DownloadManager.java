package com.youku.service.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.core.context.YoukuContext;

import java.util.HashMap;

/**
 * The download service. This app has no video download engine: the downloaded list stays empty,
 * and the settings (format, server environment, cookie) are kept for the engine.
 */
public class DownloadManager implements IDownload {
    static final String PREFS = "download_settings";
    static final int DEFAULT_FORMAT = 7;
    private static DownloadManager sInstance;

    private final HashMap<String, DownloadInfo> mDownloaded = new HashMap<String, DownloadInfo>();
    private String mApi;
    private String mCookie;

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return YoukuContext.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Downloaded videos by video id. */
    public HashMap<String, DownloadInfo> getDownloadedData() {
        return new HashMap<String, DownloadInfo>(mDownloaded);
    }

    /** The server environment downloads use ("official", "prepare" or "test"). */
    public void setApi(String api) {
        mApi = api;
    }

    public String getApi() {
        return mApi;
    }

    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    public String getCookie() {
        return mCookie;
    }

    @Override
    public int getDownloadFormat() {
        return prefs().getInt("download_format", DEFAULT_FORMAT);
    }

    @Override
    public void setDownloadFormat(int format) {
        prefs().edit().putInt("download_format", format).apply();
    }
}
