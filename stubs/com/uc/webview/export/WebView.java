// Stand-in for com.uc.webview.export.WebView (outside SDK)
package com.uc.webview.export;

public class WebView {
    private String url;

    public String getUrl() {
        return url;
    }

    /** There is no web engine here: the page asked for is only remembered. */
    public void loadUrl(String url) {
        this.url = url;
    }
}
