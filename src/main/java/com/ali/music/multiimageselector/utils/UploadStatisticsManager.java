package com.ali.music.multiimageselector.utils;

import android.app.Activity;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Page tracking of the picture screens: a page is skipped by the automatic tracking when made, and
 * reported with its own name, SPM and values when it appears.
 */
public class UploadStatisticsManager {

    public static void pageCreate(Activity activity) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
    }

    public static void pageAppear(Activity activity, StatisticsParam param) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, param.getPageName());
        Map<String, String> properties = new HashMap<>();
        if (param.getExtend() != null) {
            properties.putAll(param.getExtend());
        }
        if (param.getSpm() != null) {
            properties.put("spm", param.getSpm());
        }
        if (param.getArg1() != null) {
            properties.put("arg1", param.getArg1());
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
    }

    public static void pageDisAppear(Activity activity) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
    }
}
