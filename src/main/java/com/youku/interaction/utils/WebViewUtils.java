package com.youku.interaction.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.nav.Nav;
import com.youku.interaction.interfaces.TaobaoYoukuAccountJSBridge;
import com.youku.interaction.interfaces.WVPayBridge;
import com.youku.interaction.interfaces.YKUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the app's web pages share: the WindVane bridges of the app, the web view settings and
 * cookies, calls into a page's JavaScript, and which links leave the web view (for a screen of the
 * app, for the Ali pages' own handling, or for a download).
 */
public class WebViewUtils {
    private static final String TAG = "WebViewUtils";
    private static final String APP_USER_AGENT = "YoukuLive";
    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "about", "javascript", "file", "data");
    private static final List<String> TRUSTED_HOSTS = Arrays.asList("youku.com", "laifeng.com", "tudou.com", "alicdn.com");
    private static final List<String> ALI_HOSTS = Arrays.asList("taobao.com", "tmall.com", "alipay.com", "tb.cn", "etao.com");

    private static final List<String> sSpmUrlRules = new CopyOnWriteArrayList<>();
    private static boolean sWindVaneInited;

    /** Registers the app's WindVane bridges once, so that every web page can call them. */
    public static synchronized void initWindVane() {
        if (sWindVaneInited) {
            return;
        }
        WVPluginManager.registerPlugin(YKUser.PLUGIN_NAME, YKUser.class);
        WVPluginManager.registerPlugin(TaobaoYoukuAccountJSBridge.NAME, TaobaoYoukuAccountJSBridge.class);
        WVPluginManager.registerPlugin(WVPayBridge.PLUGIN_NAME, WVPayBridge.class);
        sWindVaneInited = true;
    }

    /** Counts a web page opened in a screen (its URL, the page kind and the classes showing it). */
    public static void sendAppMonitor(String url, String pageName, String className, String activityName) {
        DimensionValueSet dimensions = DimensionValueSet.create().setValue("url", url == null ? "" : url)
                .setValue("page", pageName).setValue("class", className).setValue("activity", activityName);
        AppMonitor.Stat.commit("ykwebview", "pageOpen", dimensions, MeasureValueSet.create().setValue("count", 1));
    }

    /** Shows a page's full-screen video view in the container, in landscape and without the status bar. */
    public static void h5VideoZoomIn(Activity activity, View videoView, ViewGroup container) {
        if (activity == null || videoView == null || container == null) {
            return;
        }
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Empties the web view for its next page. */
    public static void resetWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.loadUrl("about:blank");
        }
    }

    public static void resumeWebView(WebView webView) {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public static void pauseWebView(WebView webView) {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /** Takes the web views out of the wrapper and destroys them. */
    public static void destroyWebView(ViewGroup wrapper) {
        if (wrapper == null) {
            return;
        }
        for (int i = wrapper.getChildCount() - 1; i >= 0; i--) {
            View child = wrapper.getChildAt(i);
            if (child instanceof WebView) {
                wrapper.removeViewAt(i);
                ((WebView) child).stopLoading();
                ((WebView) child).destroy();
            }
        }
    }

    /** Calls the page's JavaScript function method with json (a JSON text) as its argument. */
    public static void loadJS(final WebView webView, String method, String json) {
        if (webView == null || TextUtils.isEmpty(method)) {
            return;
        }
        final String script = "javascript:" + method + "(" + (json == null ? "" : json) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    public static void loadJS(WebView webView, String method, Map<String, Object> params) {
        loadJS(webView, method, generateParamsStr(params));
    }

    /** The JSON text of the values a bridge answers a page with. */
    public static String generateParamsStr(Map<String, Object> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }

    /** The user agent of the app's web views: the system's with the app's name. */
    public static String getUserAgentForUC(WebSettings settings) {
        return withAppName(settings == null ? null : settings.getUserAgentString());
    }

    /** The user agent of the app's UC web views: the system's with the app's name. */
    public static String getUserAgentForUC(com.uc.webview.export.WebSettings settings) {
        return withAppName(settings == null ? null : settings.getUserAgentString());
    }

    private static String withAppName(String userAgent) {
        if (userAgent == null) {
            return APP_USER_AGENT;
        }
        return userAgent.contains(APP_USER_AGENT) ? userAgent : userAgent + " " + APP_USER_AGENT;
    }

    /** Drops the Ali app's mark from the user agent, so that Ali pages don't take the web view for their app. */
    public static void removeAliAppUserAgent(WebSettings settings) {
        if (settings != null && settings.getUserAgentString() != null) {
            settings.setUserAgentString(settings.getUserAgentString().replaceAll("\\s*AliApp\\([^)]*\\)", ""));
        }
    }

    /** Settings every web view of the app uses: scripts, storage, zoom to fit and the app's user agent. */
    public static void initSettings(Context context, WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUserAgentString(getUserAgentForUC(settings));
    }

    /** What every web view of the app does: no system bridges a page could misuse, focus on touch. */
    public static void doCommonConfig(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocusFromTouch();
    }

    /**
     * Opens the app screen (or another app) a link of a page names; schemeExtra, when given, is
     * added to its query. False for the links a web view loads itself (http, https, ...).
     */
    public static boolean navActivity(Context context, String url, String fromUrl, String schemeExtra) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase())) {
            return false;
        }
        if (!TextUtils.isEmpty(schemeExtra)) {
            uri = Uri.parse(url + (url.contains("?") ? "&" : "?") + schemeExtra);
        }
        if (!Nav.from(context).toUri(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app handles the link: the page stays as it is
            }
        }
        return true;
    }

    /** True for the links of Ali's sites (Taobao, Tmall, Alipay, ...), which their own handling loads. */
    public static boolean shouldOverrideUrlByAli(String url) {
        return hostEndsWith(url, ALI_HOSTS);
    }

    /** True for the bundle and page links of the app's own sites, the only ones a Weex page may load. */
    public static boolean isYKTrustUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && hostEndsWith(url, TRUSTED_HOSTS);
    }

    private static boolean hostEndsWith(String url, List<String> domains) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** Hands a file a page offers for download to the system (browser or download app). */
    public static boolean shouldDownload(Context context, String url, String userAgent, String contentDisposition,
                                         String mimeType, long contentLength) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Keeps the URL rules of the pages whose links get the spm parameter (from the app's start data). */
    public static void addSpmUrlRules(ArrayList<String> rules) {
        if (rules != null) {
            for (String rule : rules) {
                if (!TextUtils.isEmpty(rule) && !sSpmUrlRules.contains(rule)) {
                    sSpmUrlRules.add(rule);
                }
            }
        }
    }

    /** Opens the page at url in the app's web screen; param may hold its "title" and extras. */
    public static void launchInteractionWebView(Context context, String url, Bundle param) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("yklive").authority("web").appendQueryParameter("_url", url);
        String title = param == null ? null : param.getString("title");
        if (!TextUtils.isEmpty(title)) {
            link.appendQueryParameter("_title", title);
        }
        Nav.from(context).withExtras(param).toUri(link.build());
    }

    public static void clearAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /** Sets each "name=value" of the cookie text on the app's own sites. */
    public static void setCookie4Default(Context context, String cookies) {
        for (String host : TRUSTED_HOSTS) {
            setCookie(context, "https://" + host, cookies);
        }
    }

    /** Sets each "name=value" of the cookie text for url. */
    public static void setCookie(Context context, String url, String cookies) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookies)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String cookie : cookies.split(";")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                manager.setCookie(url, cookie.trim());
            }
        }
        manager.flush();
    }
}
