/*
 * Maps each kind of playback record to a fixed point name in the vpm module and commits it through
 * AppMonitor.Stat. Each public method is a thin route to the private commit, and only the
 * play-error one chooses between two points.
 */
package com.youku.rtc.statistics;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * Hands the playback quality records (dimensions and measures) to the app monitor under the
 * "vpm" module, one point per kind of record.
 */
public class VpmProxy {
    public static final String MODULE = "vpm";

    private static void commit(String point, Map<String, String> dims, Map<String, Double> values) {
        // The string map becomes the dimension set and the double map the measure set of one
        // record under the given point.
        AppMonitor.Stat.commit(MODULE, point, DimensionValueSet.fromStringMap(dims), MeasureValueSet.create(values));
    }

    public static void commitPlayErrInfoStatistics(Map<String, String> dims, Map<String, Double> values, boolean isPlaying) {
        // An error while playing goes to playingErr and one before playback to playErr, so the two
        // are counted apart.
        commit(isPlaying ? "playingErr" : "playErr", dims, values);
    }

    public static void commitOnePlayStatistics(Map<String, String> dims, Map<String, Double> values) {
        commit("onePlay", dims, values);
    }

    public static void commitImpairmentStatistics(Map<String, String> dims, Map<String, Double> values) {
        commit("impairment", dims, values);
    }

    /**
     * The rtc-prefixed points keep RTC session records apart from plain playback ones. Each stage
     * has its own point: begin, playing, before play, one play, heartbeat and stall.
     */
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
