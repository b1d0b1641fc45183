/*
 * Forwards each resumed and paused activity to AnalyticsAgent as a page appear or disappear event,
 * skipping activities that AnalyticsAgent.ignoreAutoPV excludes, so both events pass the same
 * check.
 */
package com.youku.phone;

import android.app.Activity;

import com.youku.analytics.AnalyticsAgent;

/**
 * Reports every activity's page appearance and disappearance to UT.
 */
public class YoukuActivityLifecycleCallbacks extends FirstActivityCallback.SimpleLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        if (!AnalyticsAgent.ignoreAutoPV(activity)) {
            AnalyticsAgent.pageAppear(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!AnalyticsAgent.ignoreAutoPV(activity)) {
            AnalyticsAgent.pageDisAppear(activity);
        }
    }
}
