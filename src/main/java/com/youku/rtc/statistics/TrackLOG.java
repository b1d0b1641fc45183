/*
 * Formats a report's text fields and numeric statistics into one debug log entry, with a banner
 * line naming the action followed by one "key=value" line per entry. ErrorTrack calls it after
 * sending each error report.
 */
package com.youku.rtc.statistics;

import android.util.Log;

import java.util.Map;

public class TrackLOG {
    public static boolean printlog(String tag, String action, Map<String, String> infoData, Map<String, Double> statisticsInfo) {
        // Returns false and logs nothing if the tag or either map is null; an action that is null
        // is printed as "null".
        if (tag == null || infoData == null || statisticsInfo == null) {
            return false;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(" \n");
        sb.append("#################################开始 " + action + " #####################################");
        sb.append("\n");
        sb.append(map2String(infoData));
        sb.append(map2String(statisticsInfo));
        sb.append(" \n");
        Log.d(tag, sb.toString());
        return true;
    }

    public static <T> String map2String(Map<String, T> args) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, T> entry : args.entrySet()) {
            String key = entry.getKey();
            T value = entry.getValue();
            // Entries with a null key are skipped, while null values are printed as "null"; with a
            // LinkedHashMap the lines follow insertion order.
            if (key != null) {
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
