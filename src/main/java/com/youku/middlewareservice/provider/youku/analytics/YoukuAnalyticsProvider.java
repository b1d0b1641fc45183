/*
 * Declares the analytics calls a proxy forwards: custom events and page sessions, control clicks,
 * tracking tags attached to views, exposure scanning and commits, and reading the last control
 * arguments. Implementations are supplied at runtime.
 */
package com.youku.middlewareservice.provider.youku.analytics;

import android.app.Activity;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/**
 * What YoukuAnalyticsProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface YoukuAnalyticsProvider {
    void utCustomEvent(String aPage, int aEventId, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap);

    void startSessionForUt(Activity activity, String pageName, String spmCnt, Map<String, String> extend);

    void startSessionForUt(Activity activity, String spmCnt, HashMap<String, String> extend);

    void utControlClick(String s, String s1, Map<String, String> map);

    void setTrackerTagParam(View v, Map<String, String> logParams, String currentModule);

    void scanView(View view);

    void setTrackerTagParamWithIndex(View v, String index, Map<String, String> logParams, String currentModule);

    /**
     * clearIgnoreTagForExposureView and setIgnoreTagForExposureView work as a pair on one view:
     * the second sets the ignore tag, the first removes it.
     */
    void clearIgnoreTagForExposureView(View view);

    void setIgnoreTagForExposureView(View view);

    void addToTrack(Activity activity);

    Map<String, String> getLastControlArgsMap();

    void commitExposureData();

    void arouseLaunchSendReadyToDraw(Activity activity);
}
