/*
 * Reports page lifecycle events to UT analytics, but only when the app was opened through a youku:
 * URI whose source and refer query parameters are both non-empty. Each public method builds a
 * custom hit with the same page and event id, told apart by _field_arg1: pagecreate, pageinit,
 * pageload, pagefinish, pageerror or userback. Each hit carries the referring URI, the method's
 * own timing or error fields and a launchType, and is then sent through the default tracker.
 * launchType is coldLaunch only when the activity's toString equals, ignoring case, the first
 * activity name held by the Youku application. Otherwise, including a null activity, it is
 * hotLaunch.
 */
package com.youku.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.core.context.YoukuContext;
import com.youku.phone.Youku;

import java.util.HashMap;
import java.util.Map;

public class AppStartUtil {
    /**
     * Unlike the other reporters, this one computes its own duration: startTime is now minus
     * Youku.APP_TIME, so APP_TIME 1000000 with now 1002500 gives "2500".
     */
    public static void pageCreate(Activity act, Uri intentUri) {
        // Every reporter starts with this guard, and a null URI fails it, so intentUri.toString()
        // below is never reached with null.
        if (isAppStartFromOther(intentUri)) {
            // The hit is created with an empty event page; the page travels as the _field_page
            // property.
            UTHitBuilders.UTCustomHitBuilder aHitBuilder = new UTHitBuilders.UTCustomHitBuilder("");
            aHitBuilder.setProperty("_field_page", "page_youku_other");
            aHitBuilder.setProperty("_field_event_id", "19999");
            aHitBuilder.setProperty("_field_arg1", "pagecreate");
            Map<String, String> aHitMap = new HashMap();
            aHitMap.put("referurl", intentUri.toString());
            aHitMap.put("startTime", String.valueOf(System.currentTimeMillis() - Youku.APP_TIME));
            // The null check runs first, so act.toString() is never called on a null activity.
            if (act == null || !act.toString().equalsIgnoreCase(((Youku) YoukuContext.getApplication()).getFirstActivityName())) {
                aHitMap.put("launchType", "hotLaunch");
            } else {
                aHitMap.put("launchType", "coldLaunch");
            }
            aHitBuilder.setProperties(aHitMap);

            // One hit is sent per call; nothing here merges repeated calls for the same page.
            UTAnalytics.getInstance().getDefaultTracker().send(aHitBuilder.build());
        }
    }

    public static void pageInit(Activity act, Uri intentUri, long time) {
        if (isAppStartFromOther(intentUri)) {
            UTHitBuilders.UTCustomHitBuilder aHitBuilder = new UTHitBuilders.UTCustomHitBuilder("");
            aHitBuilder.setProperty("_field_page", "page_youku_other");
            aHitBuilder.setProperty("_field_event_id", "19999");
            aHitBuilder.setProperty("_field_arg1", "pageinit");
            Map<String, String> aHitMap = new HashMap();
            aHitMap.put("referurl", intentUri.toString());
            // The caller's value is stored unchanged as text; this method does no timing of its
            // own.
            aHitMap.put("inittime", String.valueOf(time));
            if (act == null || !act.toString().equalsIgnoreCase(((Youku) YoukuContext.getApplication()).getFirstActivityName())) {
                aHitMap.put("launchType", "hotLaunch");
            } else {
                aHitMap.put("launchType", "coldLaunch");
            }
            aHitBuilder.setProperties(aHitMap);

            UTAnalytics.getInstance().getDefaultTracker().send(aHitBuilder.build());
        }
    }

    public static void pageLoad(Activity act, Uri intentUri, long time) {
        if (isAppStartFromOther(intentUri)) {
            UTHitBuilders.UTCustomHitBuilder aHitBuilder = new UTHitBuilders.UTCustomHitBuilder("");
            aHitBuilder.setProperty("_field_page", "page_youku_other");
            aHitBuilder.setProperty("_field_event_id", "19999");
            aHitBuilder.setProperty("_field_arg1", "pageload");
            Map<String, String> aHitMap = new HashMap();
            aHitMap.put("referurl", intentUri.toString());
            aHitMap.put("loadtime", String.valueOf(time));
            if (act == null || !act.toString().equalsIgnoreCase(((Youku) YoukuContext.getApplication()).getFirstActivityName())) {
                aHitMap.put("launchType", "hotLaunch");
            } else {
                aHitMap.put("launchType", "coldLaunch");
            }
            aHitBuilder.setProperties(aHitMap);

            UTAnalytics.getInstance().getDefaultTracker().send(aHitBuilder.build());
        }
    }

    /**
     * Reported as pagefinish with the key finishtime, not under a render name.
     */
    public static void pageRender(Activity act, Uri intentUri, long time) {
        if (isAppStartFromOther(intentUri)) {
            UTHitBuilders.UTCustomHitBuilder aHitBuilder = new UTHitBuilders.UTCustomHitBuilder("");
            aHitBuilder.setProperty("_field_page", "page_youku_other");
            aHitBuilder.setProperty("_field_event_id", "19999");
            aHitBuilder.setProperty("_field_arg1", "pagefinish");
            Map<String, String> aHitMap = new HashMap();
            aHitMap.put("referurl", intentUri.toString());
            aHitMap.put("finishtime", String.valueOf(time));
            if (act == null || !act.toString().equalsIgnoreCase(((Youku) YoukuContext.getApplication()).getFirstActivityName())) {
                aHitMap.put("launchType", "hotLaunch");
            } else {
                aHitMap.put("launchType", "coldLaunch");
            }
            aHitBuilder.setProperties(aHitMap);

            UTAnalytics.getInstance().getDefaultTracker().send(aHitBuilder.build());
        }
    }

    public static void pageError(Activity act, Uri intentUri, int errorCode, String desc) {
        if (isAppStartFromOther(intentUri)) {
            UTHitBuilders.UTCustomHitBuilder aHitBuilder = new UTHitBuilders.UTCustomHitBuilder("");
            aHitBuilder.setProperty("_field_page", "page_youku_other");
            aHitBuilder.setProperty("_field_event_id", "19999");
            aHitBuilder.setProperty("_field_arg1", "pageerror");
            Map<String, String> aHitMap = new HashMap();
            aHitMap.put("referurl", intentUri.toString());
            aHitMap.put("errorCode", String.valueOf(errorCode));
            // desc is stored unchanged, and HashMap accepts a null value here.
            aHitMap.put("description", desc);
            if (act == null || !act.toString().equalsIgnoreCase(((Youku) YoukuContext.getApplication()).getFirstActivityName())) {
                aHitMap.put("launchType", "hotLaunch");
            } else {
                aHitMap.put("launchType", "coldLaunch");
            }
            aHitBuilder.setProperties(aHitMap);

            UTAnalytics.getInstance().getDefaultTracker().send(aHitBuilder.build());
        }
    }

    /**
     * Sends one userback summary with usertype fixed to click. The five caller durations go under
     * startTime, initialtime, loadtime, renderingtime and backTime. apptime is Youku.APP_TIME
     * minus Youku.ATTACH_TIME, so 5300 minus 5000 gives "300".
     */
    public static void pageBack(Activity act, Uri intentUri, long startTime, long initTime, long loadTime, long renderTime, long backTime) {
        if (isAppStartFromOther(intentUri)) {
            UTHitBuilders.UTCustomHitBuilder aHitBuilder = new UTHitBuilders.UTCustomHitBuilder("");
            aHitBuilder.setProperty("_field_page", "page_youku_other");
            aHitBuilder.setProperty("_field_event_id", "19999");
            aHitBuilder.setProperty("_field_arg1", "userback");
            Map<String, String> aHitMap = new HashMap();
            aHitMap.put("referurl", intentUri.toString());
            aHitMap.put("usertype", "click");
            aHitMap.put("apptime", String.valueOf(Youku.APP_TIME - Youku.ATTACH_TIME));
            aHitMap.put("startTime", String.valueOf(startTime));
            aHitMap.put("initialtime", String.valueOf(initTime));
            aHitMap.put("loadtime", String.valueOf(loadTime));
            aHitMap.put("renderingtime", String.valueOf(renderTime));
            aHitMap.put("backTime", String.valueOf(backTime));
            if (act == null || !act.toString().equalsIgnoreCase(((Youku) YoukuContext.getApplication()).getFirstActivityName())) {
                aHitMap.put("launchType", "hotLaunch");
            } else {
                aHitMap.put("launchType", "coldLaunch");
            }
            aHitBuilder.setProperties(aHitMap);

            UTAnalytics.getInstance().getDefaultTracker().send(aHitBuilder.build());
        }
    }

    private static boolean isAppStartFromOther(Uri intentUri) {
        return intentUri != null && "youku".equalsIgnoreCase(intentUri.getScheme()) && !TextUtils.isEmpty(intentUri.getQueryParameter("source")) && !TextUtils.isEmpty(intentUri.getQueryParameter("refer"));
    }
}
