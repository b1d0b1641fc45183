/*
 * Checks whether a view carries tracker params under TAG_PARAMS. It also copies tracker switches
 * from a config map into GlobalsContext. Each switch is parsed on its own, and a missing or
 * unparsable value leaves the current global untouched.
 */
package com.youku.android.ykgodviewtracker.track;

import android.text.TextUtils;
import android.view.View;

import com.youku.android.ykgodviewtracker.constants.GlobalsContext;
import com.youku.android.ykgodviewtracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Tag checks and the tracker's switches. parseInitConfig reads "trackerOpen",
 * "trackerExposureOpen" and "omitOpen" ("true"/"false"; others keep their value) and
 * "clickBlackList" (comma-separated page names).
 */
public class CommonHelper {
    /** Tag key of a view's params (YKTrackerManager sets it). */
    public static final int TAG_PARAMS = -9001;

    public static boolean isViewHasTag(View view) {
        return view != null && view.getTag(TAG_PARAMS) != null;
    }

    /**
     * Tristate parse of a config value after trimming. "true"/"TRUE"/"1" give TRUE, "false"/"0"
     * give FALSE, and null or anything else gives null, meaning keep the old value.
     */
    private static Boolean bool(Object v) {
        if (v == null) {
            return null;
        }
        String s = v.toString().trim();
        if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
            return Boolean.FALSE;
        }
        return null;
    }

    public static void parseInitConfig(Map<String, ?> config) {
        if (config == null) {
            return;
        }
        Boolean b = bool(config.get("trackerOpen"));
        if (b != null) {
            GlobalsContext.trackerOpen = b;
        }
        b = bool(config.get("trackerExposureOpen"));
        if (b != null) {
            GlobalsContext.trackerExposureOpen = b;
        }
        b = bool(config.get("omitOpen"));
        if (b != null) {
            GlobalsContext.omitOpen = b;
        }
        // Only a present key touches the blacklist; an absent key keeps the old list.
        Object list = config.get("clickBlackList");
        if (list != null) {
            // The list is replaced, not merged. An empty string clears it, and "a,b" becomes
            // ["a","b"]. Items are not trimmed, so "a, b" keeps " b" with its leading space.
            GlobalsContext.clickBlackList = TextUtils.isEmpty(list.toString()) ? new ArrayList<String>()
                    : new ArrayList<String>(Arrays.asList(list.toString().split(",")));
        }
        TrackerLog.d("CommonHelper", "parseInitConfig " + config);
    }
}
