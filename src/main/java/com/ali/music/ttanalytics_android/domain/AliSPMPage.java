package com.ali.music.ttanalytics_android.domain;

import android.app.Activity;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Page tracking of the screens: appear, disappear, the page's name and its SPM. The SPM of a
 * control is the page's "a.b" followed by the control's "c.d".
 */
public class AliSPMPage {
    static final String SPM_A = "a2h21";
    private static String sSpmB = "0";

    public static void pageAppear(Activity activity) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
    }

    public static void pageDisAppear(Activity activity) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
    }

    public static void updatePageName(Activity activity, String pageName, String spmB) {
        sSpmB = spmB;
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        Map<String, String> properties = new HashMap<>();
        properties.put("spm-cnt", SPM_A + "." + spmB + ".0.0");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
    }

    public static String getSpmUrl(String spmCD) {
        return SPM_A + "." + sSpmB + "." + spmCD;
    }
}
