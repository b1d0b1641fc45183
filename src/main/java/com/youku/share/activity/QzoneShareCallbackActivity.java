package com.youku.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.youku.share.sdk.sharechannel.ShareCallbackRoute;

/**
 * The activity a QQ zone share runs in: the QQ SDK is handed an Activity and answers through its
 * onActivityResult, which goes to the listener the channel left on ShareCallbackRoute.
 */
public class QzoneShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ShareCallbackRoute.getInstance().executeShare(this)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object listener = ShareCallbackRoute.getInstance().getRouteChannelObject();
        if (listener instanceof IUiListener) {
            Tencent.onActivityResultData(requestCode, resultCode, data, (IUiListener) listener);
        }
    }
}
