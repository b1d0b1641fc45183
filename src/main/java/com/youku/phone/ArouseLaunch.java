/*
 * Pairs a ready-to-draw mark with the later draw-finish or page-error call for the same activity
 * and reports the elapsed ms to UT. sendReadyToDraw must come first; report removes the mark, so
 * only the first ending call per mark is reported and calls without a mark are dropped.
 */
package com.youku.phone;

import android.app.Activity;

import com.youku.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Times a page opened by an outside link (an "arouse" launch): from ready-to-draw to draw-finish,
 * or to a page error, reported to UT (page PAGE, event 19999).
 */
public enum ArouseLaunch {
    instance;

    static final String PAGE = "page_arouse_launch";
    /**
     * Weak keys let a destroyed activity's mark be collected if no ending call came.
     */
    private final Map<Activity, Long> mReadyTimes = new WeakHashMap<Activity, Long>();

    public synchronized void sendReadyToDraw(Activity activity) {
        mReadyTimes.put(activity, System.currentTimeMillis());
    }

    public void sendDrawFinish(Activity activity) {
        report(activity, "drawFinish", null);
    }

    public void sendPageError(Activity activity) {
        report(activity, "pageError", null);
    }

    public void sendPageError(Activity activity, Map<String, String> args) {
        report(activity, "pageError", args);
    }

    private void report(Activity activity, String arg1, Map<String, String> extra) {
        Long ready;
        synchronized (this) {
            ready = mReadyTimes.remove(activity);
        }
        if (ready == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<String, String>();
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("page", activity.getClass().getName());
        // For example, ready at 1000 ms and finished at 1350 ms gives cost "350".
        args.put("cost", String.valueOf(System.currentTimeMillis() - ready));
        AnalyticsAgent.utCustomEvent(PAGE, 19999, arg1, "", "", args);
    }
}
