// Stand-in for com.alibaba.baichuan.android.trade.AlibcTrade (Baichuan trade SDK): web pages are shown in the given web view; trade (order, cart, payment) can't be had here, so those calls answer failure and nothing is ever paid
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public class AlibcTrade {
    public static final int SHOW_H5 = 1;
    public static final int SHOW_FAILED = -1;
    public static final int ERR_TRADE_UNAVAILABLE = -1;

    /**
     * Every argument is ignored in this stub, so no page opens and only onFailure is posted to the
     * main thread; the Baichuan SDK itself opens the given page.
     */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                           Map<String, String> exParams, final AlibcTradeCallback callback) {
        unpaid(callback);
        return SHOW_FAILED;
    }

    /** Loads a web page into the view (with its extra headers); other pages answer failure. */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcBasePage page,
                           AlibcShowParams showParams, AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page == null ? null : page.getUrl();
        if (webView == null || url == null) {
            unpaid(callback);
            return SHOW_FAILED;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        Map<String, String> headers = page instanceof AlibcPage ? ((AlibcPage) page).additionalHttpHeaders : null;
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
        return SHOW_H5;
    }

    private static void unpaid(final AlibcTradeCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(ERR_TRADE_UNAVAILABLE, "trade is not available");
                }
            });
        }
    }
}
