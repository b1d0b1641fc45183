// Stand-in for com.uc.webview.export.WebView (UC web core): a view holding an android WebView, which does the loading here
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    protected final android.webkit.WebView mCore;
    private boolean mDestroyed;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCore = new android.webkit.WebView(context);
        addView(mCore, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public android.webkit.WebView getCoreView() {
        return mCore;
    }

    public WebSettings getSettings() {
        return new WebSettings(mCore.getSettings());
    }

    public void loadUrl(String url) {
        mCore.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mCore.loadData(data, mimeType, encoding);
    }

    public String getUrl() {
        return mCore.getUrl();
    }

    public void reload() {
        mCore.reload();
    }

    public int getContentHeight() {
        return mCore.getContentHeight();
    }

    public void destroy() {
        mDestroyed = true;
        mCore.destroy();
    }

    public boolean isDestroied() {
        return mDestroyed;
    }
}
