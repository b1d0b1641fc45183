// Stand-in for com.alibaba.aliweex.adapter.component.WXWVWeb (AliWeex): the page's "web" component, a WindVane UC web view
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.IWebView;

public class WXWVWeb extends WXComponent<ViewGroup> {
    protected IWebView mWebView;

    public WXWVWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected ViewGroup initComponentHostView(Context context) {
        FrameLayout host = new FrameLayout(context);
        WVUCWebView webView = new WVUCWebView(context);
        host.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView = new UCWebAdapter(webView);
        return host;
    }

    /**
     * Nothing in this stub sets page or error listeners on mWebView, so no pagestart, pagefinish,
     * error or receivedtitle event reaches the page, unlike Weex's web component, which fires
     * them.
     */
    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** Reports the UC web view's page events to the component. */
    static class UCWebAdapter implements IWebView {
        private final WVUCWebView mView;
        private OnPageListener mPageListener;
        private OnErrorListener mErrorListener;

        UCWebAdapter(final WVUCWebView view) {
            mView = view;
            Context context = view.getContext();
            view.getCoreView().setWebViewClient(new WVWebViewClient(context) {
                @Override
                public void onPageStarted(WebView v, String url, Bitmap favicon) {
                    super.onPageStarted(v, url, favicon);
                    if (mPageListener != null) {
                        mPageListener.onPageStart(url);
                    }
                }

                @Override
                public void onPageFinished(WebView v, String url) {
                    super.onPageFinished(v, url);
                    if (mPageListener != null) {
                        mPageListener.onPageFinish(url, v.canGoBack(), v.canGoForward());
                    }
                }

                @Override
                public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(v, errorCode, description, failingUrl);
                    if (mErrorListener != null) {
                        mErrorListener.onError("error", description);
                    }
                }
            });
            view.getCoreView().setWebChromeClient(new WVWebChromeClient(context) {
                @Override
                public void onReceivedTitle(WebView v, String title) {
                    super.onReceivedTitle(v, title);
                    if (mPageListener != null) {
                        mPageListener.onReceivedTitle(title);
                    }
                }
            });
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void loadUrl(String url) {
            mView.loadUrl(url);
        }

        @Override
        public void setOnPageListener(OnPageListener listener) {
            mPageListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            mErrorListener = listener;
        }
    }
}
