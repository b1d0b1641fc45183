/*
 * A pull-to-refresh wrapper around a progress web view. The constructor inflates a
 * SmartRefreshLayout holding the LfProgressWebView, pulling down reloads the page, and load-more
 * is turned off. The refresh indicator is ended by a WebviewPageFinishedEvent arriving over the
 * default EventBus, which onEventMainThread receives on the main thread while this view is
 * registered. load adds a scheme to the URL when it has none before passing it to the web view.
 */
package com.youku.laifeng.baselib.commonwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.webview.LfProgressWebView;
import com.youku.laifeng.baseutil.utils.MyLog;

import de.greenrobot.event.EventBus;

public class LfPtrWebView extends RelativeLayout {
    private static final String TAG = LfPtrWebView.class.getSimpleName();

    LfProgressWebView mWebView;
    SmartRefreshLayout mRefreshLayout;
    private boolean disabledPullToRefresh = false;

    public LfProgressWebView getWebView() {
        return mWebView;
    }

    public LfPtrWebView(Context context) {
        this(context, null);
    }

    public LfPtrWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LfPtrWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.lf_ptr_webview_basewidget, this, true);
        // Registered here and again in onAttachedToWindow, unregistered in onDetachedFromWindow,
        // so page-finished events reach this view while it is attached.
        EventBus.getDefault().register(this);

        initView(view);
    }

    private void initView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mWebView = (LfProgressWebView) mRefreshLayout.findViewById(R.id.lf_progess_web_view_bw);
        // Only pull-down refresh is used. The refresh listener reloads the current page, and the
        // spinner keeps running until a page-finished event arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registers, so this only re-registers after an earlier detach;
        // registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void load(String url) {
        String httpsUrl = generateWebviewUrl(url);
        if (!httpsUrl.startsWith("http") && !httpsUrl.startsWith("https")) {
            httpsUrl = "http://" + httpsUrl;
        }
        mWebView.loadUrl(httpsUrl);
    }

    /**
     * Returns its argument unchanged, so load applies only the scheme rule below.
     */
    public static String generateWebviewUrl(String url) {
        return url;
    }

    /**
     * webview页面刷新完成
     * @param event event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(WebviewPageFinishedEvent event) {
        // Ends the refresh for every page-finished event; the event's view and url are not
        // compared with this view's web view.
        mRefreshLayout.finishRefresh();
        MyLog.d(TAG, "touch on WebviewPageFinishedEvent");
    }

    /**
     * Posted through EventBus to signal a finished page; this class reads neither field.
     */
    public static class WebviewPageFinishedEvent {
        public WebView view;
        public String url;

        public WebviewPageFinishedEvent(WebView view, String url) {
            this.view = view;
            this.url = url;
        }

        public WebviewPageFinishedEvent() {
        }
    }

    public void disablePullToRefresh() {
        disabledPullToRefresh = true;
    }

    public void autoRefresh() {
        // Starts a refresh from code. It goes through the same refresh listener, so it also
        // reloads the page.
        mRefreshLayout.autoRefresh();
    }
}
