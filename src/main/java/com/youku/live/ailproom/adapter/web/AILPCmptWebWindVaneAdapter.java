/*
 * Exposes web-view calls as a component. A URL is loaded on any non-null WebView. The penetrate
 * alpha is set only when the view is an AILPLiveWVWebView, and the call is otherwise ignored.
 */
package com.youku.live.ailproom.adapter.web;

import android.content.Context;
import android.webkit.WebView;

import com.youku.live.ailproom.protocol.AILPWebCmptProtocol;
import com.youku.live.ailproom.view.AILPLiveWVWebView;

/**
 * 对外暴露的接口组件化
 */
public class AILPCmptWebWindVaneAdapter implements AILPWebCmptProtocol {

    /**
     * The context argument is neither stored nor used.
     */
    public AILPCmptWebWindVaneAdapter(Context context) {
    }

    @Override
    public void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setPenetrateAlpha(WebView webView, String alpha) {
        if (webView != null && webView instanceof AILPLiveWVWebView) {
            ((AILPLiveWVWebView)webView).setPenetrateAlpha(alpha);
        }
    }

}
