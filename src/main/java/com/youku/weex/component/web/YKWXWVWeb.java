/*
 * Weex web component that finds the WVUCWebView inside the parent's host view, turns its page and
 * error callbacks into Weex events, and reports the page's content height. createViewImpl must run
 * first, because it fills wvucWebView, the field the listeners, the delayed sizechange runnable,
 * the property setters, getContentSize and onActivityResult all read. Extra properties (noFocus,
 * requestDisallow, backgroundColor, disableCallout, jsInjection) are handled in setProperty before
 * anything reaches the parent. The jsInjection value is stored there and run as a javascript: URL
 * after the pagefinish event.
 */
package com.youku.weex.component.web;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.IWebView;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;
import com.uc.webview.export.WebSettings;
import com.youku.interaction.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

public class YKWXWVWeb extends WXWVWeb {
    /**
     * Set only in createViewImpl, and only when the host view's first child is a WVUCWebView;
     * otherwise it stays null and the null-checked features are skipped.
     */
    protected WVUCWebView wvucWebView;

    public static final String NO_FOCUS = "noFocus";
    public static final String requestDisallow = "requestDisallow";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String DISABLECALLOUT = "disableCallout";
    /**
     * Script text from the "jsInjection" property; it runs only after a page finishes and only
     * while a pagefinish listener is registered, because the injection sits inside that event's
     * check.
     */
    public String jsInjection;

    public YKWXWVWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected void createViewImpl() {

        // Runs before super.createViewImpl(), so the initialization is done before the parent
        // builds the web view.
        WebViewUtils.initWindVane();

        super.createViewImpl();

        View hostView = getHostView();
        if (hostView != null && hostView instanceof ViewGroup) {
            // The web view is taken as child 0 of the host ViewGroup; if the layout puts it
            // elsewhere, wvucWebView stays null.
            View webView = ((ViewGroup) hostView).getChildAt(0);
            if (webView instanceof WVUCWebView) {
                wvucWebView = (WVUCWebView) webView;
            }
        }

        if (mWebView != null) {
            mWebView.setOnPageListener(new IWebView.OnPageListener() {
                @Override
                public void onReceivedTitle(String title) {
                    // Each event is fired only when the JS side registered for it, so no parameter
                    // map is built for events nobody listens to.
                    if (getEvents().contains("receivedtitle")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("title", title);
                        fireEvent("receivedtitle", params);
                    }
                }

                @Override
                public void onPageStart(String url) {
                    if (getEvents().contains("pagestart")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", url);
                        fireEvent("pagestart", params);
                    }
                }

                @Override
                public void onPageFinish(String url, boolean canGoBack, boolean canGoForward) {
                    if (getEvents().contains("pagefinish")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", url);
                        params.put("canGoBack", canGoBack);
                        params.put("canGoForward", canGoForward);
                        //返回webview 高度
                        if (wvucWebView != null) {
                            // The height read at finish can be taken before layout settles; the
                            // two delayed runs re-read it at 500 ms and 1000 ms, but they are
                            // scheduled only when a pagefinish listener exists.
                            params.put("height", wvucWebView.getContentHeight());
                            //延时再次上报高度（sizechange）
                            wvucWebView.postDelayed(runnable, 500);
                            wvucWebView.postDelayed(runnable, 1000);
                        }
                        fireEvent("pagefinish", params);

                        // Injection runs after pagefinish has been fired; an empty or null
                        // jsInjection skips it.
                        if (wvucWebView != null && !TextUtils.isEmpty(jsInjection)) {
                            wvucWebView.loadUrl("javascript:" + jsInjection);
                        }
                    }
                }
            });

            mWebView.setOnErrorListener(new IWebView.OnErrorListener() {
                @Override
                public void onError(String s, Object o) {
                    if (getEvents().contains("pageerror")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("error", s);
                        fireEvent("pageerror", params);
                    }
                }
            });

            if (wvucWebView != null) {
                WebSettings settings = wvucWebView.getSettings();
                try {
                    // Wrapped separately so that a failure here does not skip the user agent setup
                    // below.
                    settings.setJavaScriptEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The user agent is derived from the current settings and then written back to the
                // same settings object.
                String userAgent = WebViewUtils.getUserAgentForUC(settings);
                settings.setUserAgentString(userAgent);
            }
        }
    }


    /**
     * sizechange
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // isLive() keeps runs that were posted before the view was torn down from firing; the
            // listener check goes through getBasicComponentData() rather than getEvents().
            if (wvucWebView != null && null != getBasicComponentData() && getBasicComponentData().getEvents().contains("sizechange") && wvucWebView.isLive()) {
                Map<String, Object> params = new HashMap<>(1);
                params.put("height", wvucWebView.getContentHeight());
                fireEvent("sizechange", params);
            }
        }
    };

    @Override
    protected boolean setProperty(String key, Object param) {
        // Keys handled here return true, so the parent's setProperty never sees them; a value that
        // doesn't convert to a boolean gives null and leaves the state unchanged.
        switch (key) {
            case NO_FOCUS:
                Boolean noFocus = WXUtils.getBoolean(param, null);
                if (noFocus != null) {
                    setNoFocus(noFocus);
                }
                return true;

            case requestDisallow:
                Boolean requestDisallow = WXUtils.getBoolean(param, null);
                if (requestDisallow != null) {
                    setRequestDisallow(requestDisallow);
                }
                return true;

            case BACKGROUND_COLOR:
                // A parse or view failure is only printed, and the key still counts as handled
                // because true is returned after the catch.
                try {
                    String backgroundColor = WXUtils.getString(param, null);
                    int color = WXResourceUtils.getColor(backgroundColor);
                    wvucWebView.setBackgroundColor(color);
                    // The parent is painted too, so the area around the web view shows the same
                    // color.
                    View parent = (View) wvucWebView.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(color);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case DISABLECALLOUT:
                // Stores null when the parameter is not a boolean.
                disableCallout = WXUtils.getBoolean(param, null);
                return true;

            case "jsInjection":
                jsInjection = WXUtils.getString(param, null);
                return true;

        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = NO_FOCUS)
    public void setNoFocus(boolean noFocus) {
        // Only true has an effect; false does not restore focusability once it has been blocked.
        if (noFocus) {
            View hostView = getHostView();
            if (hostView instanceof ViewGroup) {
                ((ViewGroup) hostView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    @WXComponentProp(name = requestDisallow)
    public void setRequestDisallow(boolean disallow) {
        if (disallow) {
            // On ACTION_DOWN the parent is asked not to intercept, so gestures stay with the web
            // view until ACTION_UP or ACTION_CANCEL releases the parent; returning false lets the
            // web view still handle each event.
            wvucWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return false;
                }
            });
        } else {
            // With disallow off, every touch event releases any interception block.
            wvucWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
        }
    }


    /**
     * disableCallout
     */
    Boolean disableCallout = false;

    /**
     * 获取content size
     */
    @JSMethod
    public void getContentSize(@Nullable JSCallback callback) {
        // With no web view the map stays empty and the callback still gets {}.
        Map<String, Object> map = new HashMap<>(1);
        if (wvucWebView != null) {
            map.put("height", wvucWebView.getContentHeight());
        }
        if (callback != null) {
            callback.invoke(map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded after super so the embedded web view also receives results, such as those of
        // pickers it started.
        super.onActivityResult(requestCode, resultCode, data);
        if (wvucWebView != null) {
            wvucWebView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
