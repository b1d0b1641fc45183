package com.youku.rtc.statistics;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the playback quality reports (VPM): each report is one tracking hit named after it, with
 * its dimensions and its measures (as text) as the hit's values.
 */
public class VpmProxy {
    static final String PAGE = "vpm";

    static void commit(String name, Map<String, String> dims, Map<String, Double> values) {
        Map<String, String> args = new HashMap<>();
        if (dims != null) {
            for (Map.Entry<String, String> e : dims.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    args.put(e.getKey(), e.getValue());
                }
            }
        }
        if (values != null) {
            for (Map.Entry<String, Double> e : values.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    args.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(name);
        builder.setEventPage(PAGE);
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void commitPlayErrInfoStatistics(Map<String, String> dims, Map<String, Double> values, boolean isPlaying) {
        Map<String, String> withState = new HashMap<>();
        if (dims != null) {
            withState.putAll(dims);
        }
        withState.put("isPlaying", String.valueOf(isPlaying));
        commit("playErrInfo", withState, values);
    }

    public static void commitOnePlayStatistics(Map<String, String> dims, Map<String, Double> values) {
        commit("onePlay", dims, values);
    }

    public static void commitImpairmentStatistics(Map<String, String> dims, Map<String, Double> values) {
        commit("impairment", dims, values);
    }

    public static void commitRtcVVBegin(Map<String, String> dims, Map<String, Double> values) {
        commit("rtcVVBegin", dims, values);
    }

    public static void commitRtcPlaying(Map<String, String> dims, Map<String, Double> values) {
        commit("rtcPlaying", dims, values);
    }

    public static void commitRtcBeforePlay(Map<String, String> dims, Map<String, Double> values) {
        commit("rtcBeforePlay", dims, values);
    }

    public static void commitRtcOnePlay(Map<String, String> dims, Map<String, Double> values) {
        commit("rtcOnePlay", dims, values);
    }

    public static void commitRtcHeartbeat(Map<String, String> dims, Map<String, Double> values) {
        commit("rtcHeartbeat", dims, values);
    }

    public static void commitRtcImpairment(Map<String, String> dims, Map<String, Double> values) {
        commit("rtcImpairment", dims, values);
    }
}
