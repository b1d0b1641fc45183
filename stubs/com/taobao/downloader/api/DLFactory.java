// Stand-in for the downloader SDK's factory (plain stand-in that lets the code run).
package com.taobao.downloader.api;

import android.app.Application;

public class DLFactory {
    private static final DLFactory INSTANCE = new DLFactory();

    public static DLFactory getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Object config) {
    }
}
