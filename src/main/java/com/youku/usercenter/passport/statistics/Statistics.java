package com.youku.usercenter.passport.statistics;

import android.app.Activity;

import com.youku.usercenter.passport.log.UTTracker;

import java.util.HashMap;

/**
 * The older name of the passport's user tracking; UTTracker does the work.
 */
public class Statistics {

    public static void sendClickEvent(String aPage, String aArg1, String aSpm, HashMap<String, String> aArgs) {
        UTTracker.trackClick(aPage, aArg1, aSpm, aArgs);
    }

    public static void sendPageEvent(Activity aActivity, String aPage, String aSpm, HashMap<String, String> aArgs) {
        UTTracker.trackPage(aActivity, aPage, aSpm, aArgs);
    }
}
