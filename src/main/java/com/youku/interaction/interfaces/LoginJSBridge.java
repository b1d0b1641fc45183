/*
 * Lets a page in an embedded WebView ask the app to log in and get the result through the JS
 * function showLoginViewCallback. showLoginView first records a click event. If a user is already
 * logged in, it reports that user's uid at once; otherwise it opens the Passport login screen. The
 * LoginReceiver built in the constructor holds the same WebView. Between registerLoginReceiver and
 * unregisterLoginReceiver, a LOGIN broadcast pushes the callback to the page, and a LOGOUT
 * broadcast reloads the page when no cookies remain.
 */
package com.youku.interaction.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.draralor.utils.Logger;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.service.YoukuService;
import com.youku.service.statics.IStatistics;
import com.youku.service.statics.StaticsConfigFile;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

/**
 * JSBridge for Login(showLoginView)
 *
 */
public class LoginJSBridge extends SimpleYoukuJSBridge {

    private WebView webView;
    private BroadcastReceiver mLoginReceiver;

    /**
     * The receiver is created here but only starts hearing broadcasts once registerLoginReceiver
     * is called.
     */
    public LoginJSBridge(WebView webView) {
        this.webView = webView;
        mLoginReceiver = new LoginReceiver(webView);
    }

    /**
     * Lets a caller register the same receiver itself, together with getLoginFilter.
     */
    public BroadcastReceiver getLoginReceiver() {
        return mLoginReceiver;
    }

    @Override
    public String showLoginView(String params) {

        /* 打点 */
        try {
            // Tracking is wrapped on its own, so a failing statistics service never blocks the
            // login flow.
            YoukuService.getService(IStatistics.class).TrackCommonClickEvent("h5拉起app登录", "客户端内嵌的h5，拉起app模块", null, "htmlup.htmlupLogin");
        } catch (Throwable throwable) {
            Logger.d("YKWeb.YoukuJSBridge", throwable);
        }

        // Any Throwable from Passport is logged and falls through to super, which returns "{}".
        try {
            boolean isLogin = Passport.isLogin();
            // When logged in, the page gets the uid twice: synchronously as the returned string,
            // and later through the posted showLoginViewCallback.
            if (isLogin) {
                loginSuccess(webView);
                // A null user info yields an empty uid rather than an exception.
                String possibleUid = Passport.getUserInfo() != null ? Passport.getUserInfo().mYoukuUid : "";
                Map<String, Object> result = new HashMap<String, Object>(2);
                result.put("error", 1);
                result.put("uid", possibleUid);
                return WebViewUtils.generateParamsStr(result);
            } else {
                StaticsConfigFile.fromhtml = "0";
                // Not logged in: the call returns "{}" from super, and the outcome reaches the
                // page later through LoginReceiver once the LOGIN broadcast arrives.
                Passport.startLoginActivity(webView.getContext());
            }
        } catch (Throwable throwable) {
            Logger.d("YKWeb.YoukuJSBridge", throwable);
        }
        return super.showLoginView(params);
    }

    private static void loginSuccess(final WebView view) {
        // Posted to the main looper because WebView JS calls must run on the UI thread; this also
        // lets the receiver and the bridge call it from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String possibleUid = "";
                try {
                    // The uid is read when the post runs, not when it was queued, so it reflects
                    // the state after login completes.
                    possibleUid = Passport.getUserInfo() != null ? Passport.getUserInfo().mYoukuUid : "";
                } catch (Throwable throwable) {
                    Logger.d("YKWeb.YoukuJSBridge", throwable);
                }
                Map<String, Object> result = new HashMap<String, Object>(2);
                result.put("error", 1);
                result.put("uid", possibleUid);
                WebViewUtils.loadJS(view, "showLoginViewCallback", result);
            }
        });
    }

    public void registerLoginReceiver() {
        webView.getContext().registerReceiver(mLoginReceiver, getLoginFilter());
    }

    public void unregisterLoginReceiver() {
        try {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; it is logged, so calling this twice is harmless.
            webView.getContext().unregisterReceiver(mLoginReceiver);
        } catch (Exception e) {
            Logger.e("YKWeb.YoukuJSBridge", "UnregisterReceiver Error " + e.toString());
        }
    }

    /**
     * Static so that other code can register LoginReceiver with the same two actions.
     */
    public static IntentFilter getLoginFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.youku.action.LOGIN");
        filter.addAction("com.youku.action.LOGOUT");
        return filter;
    }

    public static class LoginReceiver extends BroadcastReceiver {

        private WebView mWebView;

        public LoginReceiver(WebView webView) {
            mWebView = webView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.youku.action.LOGIN".equals(action)) {
                Logger.e("YKWeb.YoukuJSBridge", "Login and call WebView callback by JS.");
                LoginJSBridge.loginSuccess(mWebView);
            } else if ("com.youku.action.LOGOUT".equals(action)) {
                // A logout reloads the page only when the CookieManager holds no cookies at all;
                // otherwise the page is left as is.
                if (!CookieManager.getInstance().hasCookies()) {
                    Logger.e("YKWeb.YoukuJSBridge", "Logout and reload WebView.");
                    mWebView.reload();
                }
            }
        }

    }
}
