// Stand-in for com.sina.weibo.sdk.share.WbShareCallback (Weibo SDK, not served): called members only
package com.sina.weibo.sdk.share;

/** Hears how a Weibo share ended. */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
