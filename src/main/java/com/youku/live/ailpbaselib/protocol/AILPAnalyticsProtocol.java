package com.youku.live.ailpbaselib.protocol;

import android.content.Context;

import java.util.Map;

/**
 * Page and event tracking of a live room, as the Weex analytics module hands it on.
 */
public interface AILPAnalyticsProtocol {

    void pageAppear(Context context);

    void pageDisAppear(Context context);

    void click(String pageName, String pageSpm, Map<String, String> properties);

    void customEvent(String pageName, int action, String arg1, String arg2, String arg3, Map<String, String> properties);

    void updatePageName(Context context, String pageName);

    void updatePageProperties(Context context, Map<String, String> properties);
}
