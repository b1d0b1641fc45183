/*
 * Logs a tracker-data error and raises an AppMonitor fail alarm under a fixed module and point.
 */
package com.youku.android.ykgodviewtracker.track;

import android.view.View;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.android.ykgodviewtracker.util.TrackerLog;

/**
 * Reports views whose tracker data is missing or wrong, as AppMonitor alarms.
 */
public class DataProcess {
    private static final String TAG = "DataProcess";

    public static void uploadErrorMsg(View view, String errorCode, String errorMsg) {
        // The short form passes an empty spm, so the alarm key becomes e.g. "TextView#".
        uploadErrorMsg(view, "", errorCode, errorMsg);
    }

    public static void uploadErrorMsg(View view, String spm, String errorCode, String errorMsg) {
        // A null view is reported with an empty name instead of throwing.
        String viewName = view == null ? "" : view.getClass().getSimpleName();
        TrackerLog.e(TAG, viewName + " spm=" + spm + " " + errorCode + " " + errorMsg);
        AppMonitor.Alarm.commitFail("Module_ViewTracker", "point_tracker_data", viewName + "#" + spm, errorCode, errorMsg);
    }
}
