// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

/** Weibo sign-in: answers cancelled. */
public class SsoHandler {
    public SsoHandler(Activity aActivity) {
    }

    public void authorize(WbAuthListener aListener) {
        aListener.cancel();
    }

    public void authorizeWeb(WbAuthListener aListener) {
        aListener.cancel();
    }

    public void authorizeCallBack(int aRequestCode, int aResultCode, Intent aData) {
    }
}
