/*
 * Routes the analytics calls below to a single provider that inject creates by reflection. The
 * only shared state is the static sProxy, and nothing is forwarded until inject has succeeded.
 * Before that, each void call is silently dropped and getLastControlArgsMap returns null, so
 * tracking done that early is lost rather than queued.
 */
package com.youku.middlewareservice.provider.youku.analytics;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YoukuAnalyticsProviderProxy {
    private static YoukuAnalyticsProvider sProxy;

    /**
     * Ignored once a provider exists or when the class does not implement YoukuAnalyticsProvider;
     * if instantiation throws, the stack trace is printed and sProxy stays null, which leaves a
     * later inject free to set it.
     */
    public static void inject(Class clazz) {
        if (null == sProxy && YoukuAnalyticsProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (YoukuAnalyticsProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static YoukuAnalyticsProvider getProxy() {
        return sProxy;
    }

    public static void utCustomEvent(String aPage, int aEventId, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap) {
        if (null != sProxy) {
            sProxy.utCustomEvent(aPage, aEventId, aArg1, aArg2, aArg3, aHitMap);
        }
    }
    /**
     * The two startSessionForUt overloads differ in arity: four arguments with a page name reach
     * this one, which accepts any Map.
     */
    public static void startSessionForUt(Activity activity, String pageName, String spmCnt, Map<String, String> extend) {
        if (null != sProxy) {
            sProxy.startSessionForUt(activity, pageName, spmCnt, extend);
        }
    }
    /**
     * Three arguments without a page name reach this overload, and here the extend argument must
     * be a HashMap.
     */
    public static void startSessionForUt (Activity activity, String spmCnt, HashMap<String, String> extend) {
        if (null != sProxy) {
            sProxy.startSessionForUt(activity, spmCnt, extend);
        }
    }
    public static void utControlClick(String s, String s1, Map<String, String> map) {
        if (null != sProxy) {
            sProxy.utControlClick(s, s1, map);
        }
    }
    public static void setTrackerTagParam(View v, Map<String, String> logParams, String currentModule) {
        if (null != sProxy) {
            sProxy.setTrackerTagParam(v, logParams, currentModule);
        }
    }
    public static void scanView(View view) {
        if (null != sProxy) {
            sProxy.scanView(view);
        }
    }
    public static void setTrackerTagParamWithIndex(View v, String index, Map<String, String> logParams, String currentModule) {
        if (null != sProxy) {
            sProxy.setTrackerTagParamWithIndex(v, index, logParams, currentModule);
        }
    }
    public static void clearIgnoreTagForExposureView(View view) {
        if (null != sProxy) {
            sProxy.clearIgnoreTagForExposureView(view);
        }
    }
    public static void setIgnoreTagForExposureView(View view) {
        if (null != sProxy) {
            sProxy.setIgnoreTagForExposureView(view);
        }
    }
    public static void addToTrack(Activity activity) {
        if (null != sProxy) {
            sProxy.addToTrack(activity);
        }
    }

    /**
     * Null comes back both when no provider is set and when the provider returns null, so callers
     * cannot tell these apart.
     */
    public static Map<String, String> getLastControlArgsMap() {
        return null == sProxy ? null : sProxy.getLastControlArgsMap();
    }
    public static void commitExposureData() {
        if (null != sProxy) {
            sProxy.commitExposureData();
        }
    }
    public static void arouseLaunchSendReadyToDraw(Activity activity) {
        if (null != sProxy) {
            sProxy.arouseLaunchSendReadyToDraw(activity);
        }
    }
}
