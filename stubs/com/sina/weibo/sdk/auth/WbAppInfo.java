// Stand-in for com.sina.weibo.sdk.auth.WbAppInfo (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth;

/** The installed Weibo app. */
public class WbAppInfo {
    public boolean isLegal() {
        return false;
    }
}
