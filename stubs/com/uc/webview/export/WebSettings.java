// Stand-in for com.uc.webview.export.WebSettings (UC web core): the settings of the web view inside a UC WebView
package com.uc.webview.export;

public class WebSettings {
    private final android.webkit.WebSettings mCore;

    public WebSettings(android.webkit.WebSettings core) {
        mCore = core;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mCore.setJavaScriptEnabled(enabled);
    }

    public String getUserAgentString() {
        return mCore.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        mCore.setUserAgentString(ua);
    }
}
