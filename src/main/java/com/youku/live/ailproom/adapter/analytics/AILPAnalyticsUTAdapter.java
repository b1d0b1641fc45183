package com.youku.live.ailproom.adapter.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.youku.analytics.AnalyticsAgent;
import com.youku.live.ailpbaselib.protocol.AILPAnalyticsProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * AILPAnalyticsProtocol on UT: page calls go to the default tracker with the context as the page,
 * clicks and custom events through AnalyticsAgent.
 */
public class AILPAnalyticsUTAdapter implements AILPAnalyticsProtocol {

    @Override
    public void pageAppear(Context context) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(context);
    }

    @Override
    public void pageDisAppear(Context context) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(context);
    }

    @Override
    public void click(String pageName, String pageSpm, Map<String, String> properties) {
        HashMap<String, String> args = new HashMap<>();
        if (properties != null) {
            args.putAll(properties);
        }
        if (!TextUtils.isEmpty(pageSpm)) {
            args.put("spm", pageSpm);
        }
        // The control name is the spm unless the properties carry an arg1.
        AnalyticsAgent.utControlClick(pageName, pageSpm, args);
    }

    @Override
    public void customEvent(String pageName, int action, String arg1, String arg2, String arg3, Map<String, String> properties) {
        AnalyticsAgent.utCustomEvent(pageName, action, arg1, arg2, arg3, properties);
    }

    @Override
    public void updatePageName(Context context, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(context, pageName);
    }

    @Override
    public void updatePageProperties(Context context, Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(context, properties);
    }
}
