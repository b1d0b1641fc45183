package com.youku.android;

import android.util.Log;

/**
 * Logs the time of each boot stage (start to end ms, page, stage).
 */
public class BootMonitorManager {
    public static void submitState(long start, long end, String page, String stage) {
        Log.i("BootMonitor", page + " " + stage + " " + (end - start) + "ms");
    }
}
