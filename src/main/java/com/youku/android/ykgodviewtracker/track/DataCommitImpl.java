/*
 * Sends one UT control hit per click, built from the page name and arg1, and sends it through
 * UTAnalytics' default tracker.
 */
package com.youku.android.ykgodviewtracker.track;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * Sends a tagged view's click as a UT control hit.
 */
public class DataCommitImpl implements IDataCommit {
    @Override
    public void commitClickEvent(String pageName, String arg1, Map<String, String> params) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, arg1);
        // Null params send a hit with no extra properties.
        if (params != null) {
            builder.setProperties(params);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
