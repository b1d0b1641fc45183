// Stand-in for com.sina.weibo.sdk.share.WbShareHandler (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Shares to Weibo: there is no Weibo app here, so nothing is shared. */
public class WbShareHandler {
    public WbShareHandler(Activity aActivity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage aMessage, boolean aClientOnly) {
    }
}
