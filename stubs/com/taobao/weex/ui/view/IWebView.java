// Stand-in for com.taobao.weex.ui.view.IWebView (Weex SDK): the web view inside a web component
package com.taobao.weex.ui.view;

import android.view.View;

public interface IWebView {
    View getView();

    void loadUrl(String url);

    void setOnPageListener(OnPageListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPageListener {
        void onReceivedTitle(String title);

        void onPageStart(String url);

        void onPageFinish(String url, boolean canGoBack, boolean canGoForward);
    }

    interface OnErrorListener {
        void onError(String type, Object message);
    }
}
