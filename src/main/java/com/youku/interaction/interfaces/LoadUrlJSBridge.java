/*
 * Posts the page's loadUrl call to the UI thread. There it first tries WebViewUtils.navActivity,
 * with the web view's current URL as the source, and loads the URL in the web view only when
 * navActivity returns false.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.youku.interaction.utils.WebViewUtils;

/**
 * A page's loadUrl call: an app link opens its screen, any other URL loads in the page's web view.
 */
public class LoadUrlJSBridge extends SimpleYoukuJSBridge {
    private final Activity mActivity;
    private final WebView mWebView;

    public LoadUrlJSBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public String loadUrl(final String url) {
        if (!TextUtils.isEmpty(url) && mActivity != null && mWebView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!WebViewUtils.navActivity(mActivity, url, mWebView.getUrl(), null)) {
                        mWebView.loadUrl(url);
                    }
                }
            });
        }
        // The work is only posted, so the page gets the superclass's answer, which can't tell
        // whether a screen opened.
        return super.loadUrl(url);
    }
}
