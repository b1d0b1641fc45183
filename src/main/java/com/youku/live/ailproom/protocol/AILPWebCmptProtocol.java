package com.youku.live.ailproom.protocol;

import android.webkit.WebView;

/**
 * The web component of a live room page: loads a URL into its web view and sets how far touches
 * pass through it.
 */
public interface AILPWebCmptProtocol {

    void loadUrl(WebView webView, String url);

    void setPenetrateAlpha(WebView webView, String alpha);
}
