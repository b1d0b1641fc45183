// Stand-in for com.sina.weibo.sdk.WbSdk (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo sAuthInfo;

    public static void install(Context aContext, AuthInfo aAuthInfo) {
        sAuthInfo = aAuthInfo;
    }

    /** Throws when install was not called first. */
    public static void checkInit() {
        if (sAuthInfo == null) {
            throw new RuntimeException("please init sdk before use it");
        }
    }
}
