// Stand-in for com.sina.weibo.sdk.share.WbShareHandler (Weibo SDK, not served): no Weibo app or service here;
// a share answers "failed" to the sharing activity with a new intent, as the SDK answers from the Weibo app
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Shares to Weibo: there is no Weibo app here, so nothing is shared. */
public class WbShareHandler {
    static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    static final int ERR_OK = 0;
    static final int ERR_CANCEL = 1;
    static final int ERR_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity aActivity) {
        mActivity = aActivity;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage aMessage, boolean aClientOnly) {
        if (WeiboAppManager.getInstance(mActivity).getWbAppInfo() == null && mActivity != null) {
            Intent answer = new Intent(mActivity, mActivity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(EXTRA_ERRCODE, ERR_FAIL);
            mActivity.startActivity(answer);
        }
    }

    /** Reads the answer a share got back. */
    public void doResultIntent(Intent aIntent, WbShareCallback aCallback) {
        if (aIntent == null || aCallback == null) {
            return;
        }
        switch (aIntent.getIntExtra(EXTRA_ERRCODE, -1)) {
            case ERR_OK:
                aCallback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                aCallback.onWbShareCancel();
                break;
            case ERR_FAIL:
                aCallback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}
