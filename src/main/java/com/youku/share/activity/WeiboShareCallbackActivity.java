package com.youku.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.youku.share.sdk.sharechannel.ShareCallbackRoute;

/**
 * The activity a Weibo share runs in: the Weibo SDK answers with a new intent to it, which the share
 * handler the channel left on ShareCallbackRoute reads; the result goes back through the route.
 */
public class WeiboShareCallbackActivity extends Activity implements WbShareCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ShareCallbackRoute.getInstance().executeShare(this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Object handler = ShareCallbackRoute.getInstance().getRouteChannelObject();
        if (handler instanceof WbShareHandler) {
            ((WbShareHandler) handler).doResultIntent(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public void onWbShareSuccess() {
        ShareCallbackRoute.getInstance().onShareComplete();
        finish();
    }

    @Override
    public void onWbShareCancel() {
        ShareCallbackRoute.getInstance().onShareCancel();
        finish();
    }

    @Override
    public void onWbShareFail() {
        ShareCallbackRoute.getInstance().onShareError();
        finish();
    }
}
