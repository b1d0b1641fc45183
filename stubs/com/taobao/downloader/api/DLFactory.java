// Stand-in for com.taobao.downloader.api.DLFactory (outside SDK; only what the app calls).
package com.taobao.downloader.api;

import android.content.Context;

public class DLFactory {
    private static final DLFactory INSTANCE = new DLFactory();
    private Context mContext;

    public static DLFactory getInstance() {
        return INSTANCE;
    }

    /** Keeps the context the download manager works in; config may be null (defaults). */
    public void init(Context context, Object config) {
        mContext = context.getApplicationContext();
    }
}
