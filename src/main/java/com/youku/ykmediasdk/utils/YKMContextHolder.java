package com.youku.ykmediasdk.utils;

import android.content.Context;

/**
 * Keeps the application context of the running capture controller for the SDK's helpers.
 */
public class YKMContextHolder {
    private static final YKMContextHolder sInstance = new YKMContextHolder();

    private Context mContext;

    public static YKMContextHolder instance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return mContext;
    }

    public void releaseContext() {
        mContext = null;
    }
}
