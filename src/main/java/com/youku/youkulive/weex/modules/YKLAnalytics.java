/*
 * Bridges analytics calls from Weex pages to one UT analytics adapter per module instance.
 * getAdapter creates the adapter on first use. Every JS method forwards its arguments to it
 * unchanged, and the page-level calls also pass the Weex instance's context.
 */
package com.youku.youkulive.weex.modules;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.live.ailpbaselib.protocol.AILPAnalyticsProtocol;
import com.youku.live.ailproom.adapter.analytics.AILPAnalyticsUTAdapter;

import java.util.Map;

/**
 * Analytics
 *
 */
public class YKLAnalytics extends WXModule {

    public static final String TAG = YKLAnalytics.class.getSimpleName();

    private AILPAnalyticsProtocol mAnalyticsUTAdapter = null;

    /**
     * Checks again under the instance lock, so concurrent first calls build only one adapter.
     */
    private AILPAnalyticsProtocol getAdapter() {
        if (mAnalyticsUTAdapter == null) {
            synchronized (this) {
                if (mAnalyticsUTAdapter == null) {
                    mAnalyticsUTAdapter = new AILPAnalyticsUTAdapter();
                }
            }
        }
        return mAnalyticsUTAdapter;
    }

    /**
     * With uiThread false, these calls are not moved to the UI thread before they reach the
     * adapter.
     */
    @JSMethod(uiThread = false)
    public void pageAppear() {
        getAdapter().pageAppear(mWXSDKInstance.getContext());
    }
    @JSMethod(uiThread = false)
    public void pageDisAppear() {
        getAdapter().pageDisAppear(mWXSDKInstance.getContext());
    }
    /**
     * click and customEvent pass no context; only the page-level methods hand the adapter the
     * page's context.
     */
    @JSMethod(uiThread = false)
    public void click(String pageName, String pageSpm,Map<String, String> properties){
        getAdapter().click(pageName, pageSpm, properties);
    }
    @JSMethod(uiThread = false)
    public void customEvent(String pageName, int action, String arg1, String arg2, String arg3, Map<String, String> properties){
        getAdapter().customEvent(pageName, action, arg1, arg2, arg3, properties);
    }
    @JSMethod(uiThread = false)
    public void updatePageName(String pageName){
        getAdapter().updatePageName(mWXSDKInstance.getContext(), pageName);
    }
    @JSMethod(uiThread = false)
    public void updatePageProperties(Map<String, String> properties){
        getAdapter().updatePageProperties(mWXSDKInstance.getContext(), properties);
    }
}
