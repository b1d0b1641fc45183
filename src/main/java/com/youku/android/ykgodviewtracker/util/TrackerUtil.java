/*
 * Helpers for view tracking: building click view names, looking up resource entry names through
 * the tracker manager's context, packing event fields into a map, and picking one segment of a
 * dot-separated spm string. The methods do not call each other and share only the static
 * ID_SPECIFIER prefix.
 */
package com.youku.android.ykgodviewtracker.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.youku.android.ykgodviewtracker.YKTrackerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * auto tracker util
 */
public class TrackerUtil {

    private static String ID_SPECIFIER = "#ID#";

    /**
     * Returns null for a null or empty name; otherwise adds ID_SPECIFIER in front when isHash is
     * true, so "btn" becomes "#ID#btn".
     */
    static String getClickViewName(String viewName, boolean isHash) {
        if (TextUtils.isEmpty(viewName)) {
            return null;
        }
        return (isHash ? ID_SPECIFIER : "") + viewName;
    }

    /**
     * Any failure, such as a missing context or an unknown id, is logged and returns an empty
     * string; the elapsed time is logged either way.
     */
    private static String getNameByReourceId(int resourceid) {
        long start = System.currentTimeMillis();
        String result = "";
        try {
            Context context = YKTrackerManager.getInstance().getContext();
            Resources res = context.getResources();
            result = res.getResourceEntryName(resourceid);
        } catch (Throwable e) {
            TrackerLog.d("YKGodViewTracker", "getNameByReourceId fail " + e.toString());
        }
        long end = System.currentTimeMillis();
        TrackerLog.d("YKGodViewTracker", "getNameByReourceId,costTime=" + ((end - start)));
        TrackerLog.d("YKGodViewTracker", "getNameByReourceId,viewName=" + result);

        return result;
    }

    /**
     * The keys are fixed: eventName goes under "arg1" and args under "track_info"; null values are
     * stored as given.
     */
    public static Map<String, String> generateAutoStaticsMap(String eventName, String spm, String scm, String args) {
        Map<String, String> tmpProps = new HashMap<>(4);
        tmpProps.put("arg1", eventName);
        tmpProps.put("spm", spm);
        tmpProps.put("scm", scm);
        tmpProps.put("track_info", args);
        return tmpProps;
    }

    /**
     * spm must be non-null; an index past the last segment returns "", so "a.b.c" with index 3
     * gives "".
     */
    public static String getSpmParam(String spm, int index) {
        String[] spmSplit = spm.split("\\.");
        if(spmSplit.length < (index+1)) {
            return "";
        }
        return spmSplit[index];
    }
}
