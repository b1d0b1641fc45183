// Stand-in for com.sina.weibo.sdk.auth.AuthInfo (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo keys. */
public class AuthInfo {
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context aContext, String aAppKey, String aRedirectUrl, String aScope) {
        mAppKey = aAppKey;
        mRedirectUrl = aRedirectUrl;
        mScope = aScope;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
