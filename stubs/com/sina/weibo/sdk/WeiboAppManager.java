// Stand-in for com.sina.weibo.sdk.WeiboAppManager (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.WbAppInfo;

/** Finds the installed Weibo app: there is none here. */
public class WeiboAppManager {
    private static final WeiboAppManager INSTANCE = new WeiboAppManager();

    public static WeiboAppManager getInstance(Context aContext) {
        return INSTANCE;
    }

    public WbAppInfo getWbAppInfo() {
        return null;
    }
}
