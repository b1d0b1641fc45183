/*
 * The constructor adds a horizontal ProgressBar as a child pinned to the top left. It turns on
 * JavaScript and DOM storage, and a plain WebViewClient makes links load inside this view. A
 * WebChromeClient passes the page's load progress to the bar. The activity and the live-room flag
 * set from outside are only stored in this class.
 */
package com.youku.laifeng.baselib.commonwidget.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * WebView with a thin loading bar along its top, for the H5 pages the app shows.
 */
public class LfProgressWebView extends WebView {
    private final ProgressBar mProgressBar;
    /**
     * Held weakly so that this view does not keep a finished activity alive.
     */
    private WeakReference<Activity> mActivity;
    private boolean mInLiveRoom;

    public LfProgressWebView(Context context) {
        this(context, null);
    }

    public LfProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's AbsoluteLayout-style params: full width, 3 dp high, at x 0 and y 0. Example:
        // at density 2.0 the bar is 6 px high.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        addView(mProgressBar);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Hidden at 100 and shown again as soon as a new load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** The activity the page belongs to. */
    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /** Whether the page is shown inside a live room. */
    public void setInLiveRoom(boolean inLiveRoom) {
        mInLiveRoom = inLiveRoom;
    }
}
