package com.youku.share.sdk.shareui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The share SDK's own UI: the loading shown while a share's images are made ready.
 */
public class ShareUiManager {
    private ProgressDialog mLoading;

    public void showLoading(Context context) {
        dismissLoading();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        mLoading = new ProgressDialog(context);
        mLoading.setCancelable(false);
        mLoading.show();
    }

    public void dismissLoading() {
        if (mLoading != null) {
            if (mLoading.isShowing()) {
                try {
                    mLoading.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window's activity is already gone
                }
            }
            mLoading = null;
        }
    }
}
