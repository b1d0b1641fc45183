/*
 * Sets up a WebView with JavaScript, a wide viewport, zoom with hidden on-screen buttons, no
 * caching and DOM storage, tags its user agent, and removes several default JavaScript interfaces.
 * Separately, it keeps a process-wide static set of event names that callers register, check and
 * remove. The set is a CopyOnWriteArraySet, so each write copies the backing array while lookups
 * read the current snapshot. JSNeedEvent only pairs an event name with a response-argument string.
 */
package com.youku.garbeto.baselib.utils;

import com.youku.laifeng.baselib.utils.Utils;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

public class WebViewHelper {

    private static CopyOnWriteArraySet<String> mJSEventNameSet = new CopyOnWriteArraySet<>();

    public static void configWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends garbeto_adr_<version name>_<version code> to the default agent string.
        userAgent = userAgent + " garbeto_adr_" + Utils.getSimpleVersionName() + "_" + Utils.getVersionCode();
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // setDisplayZoomControls exists only from API 11, so older versions fall back to hiding
        // the buttons through reflection.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            getControlls(webView);
        }
        // With LOAD_NO_CACHE, every page load is fetched from the network instead of the HTTP
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        // Remove JavaScript interfaces the system WebView may expose by default
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    // Looks up the zoom buttons controller via reflection
    private static void getControlls(WebView webView) {
        try {
            Class<?> webViewClass = Class.forName("android.webkit.WebView");
            Method m = webViewClass.getMethod("getZoomButtonsController");
            // If the method is missing or returns null, the resulting exception is caught and only
            // printed, so the zoom buttons stay visible.
            ZoomButtonsController zbc = (ZoomButtonsController) m.invoke(webView);
            zbc.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reigsterJSNeedEvent(String eventName) {
        // Set semantics make registering the same name twice a no-op.
        mJSEventNameSet.add(eventName);
    }

    public static boolean isJSNeedEvent(String eventName) {
        return mJSEventNameSet.contains(eventName);
    }

    public static void removeJSNeedEvent(String eventName) {
        // Removing a name that was never registered leaves the set unchanged.
        if (isJSNeedEvent(eventName)) {
            mJSEventNameSet.remove(eventName);
        }
    }

    /**
     * Public, mutable holder pairing an event name with the argument string to send back for it.
     */
    public static class JSNeedEvent {
        public String mEventName;
        public String mResponseArgs;
        public JSNeedEvent(String eventName,String responseArgs){
            mEventName = eventName;
            mResponseArgs = responseArgs;
        }
    }
}
