// Stand-in for com.sina.weibo.sdk.auth.AccessTokenKeeper (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/** The stored Weibo token: none is stored here, and there is no Weibo server to refresh it. */
public class AccessTokenKeeper {
    public static Oauth2AccessToken readAccessToken(Context aContext) {
        return null;
    }

    public static void refreshToken(String aAppKey, Context aContext, RequestListener aListener) {
        if (aListener != null) {
            aListener.onWeiboException(new WeiboException("no Weibo service"));
        }
    }
}
