/*
 * Times one stall. The constructor stamps the start from the elapsed-realtime clock and
 * onLoadingEnd stamps the end. commit sends the track's base values plus the stall type, order and
 * tag as dimensions, and the duration and interval as measures, to VpmProxy and the log. Call
 * commit after onLoadingEnd, because before it the duration reads as 0.
 */
package com.youku.rtc.statistics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * One stall of a playback session: starts when made, ends with onLoadingEnd; times in ms.
 */
public class ImpairmentTrack {
    public static final String TAG = "ImpairmentTrack";

    private final Track mTrack;
    private final int mType;
    /**
     * SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, so changes
     * to the wall clock do not affect the duration.
     */
    private final double mStartTime;
    private double mEndTime;
    private double mImpairmentInterval;

    public ImpairmentTrack(Track track, int type) {
        mTrack = track;
        mType = type;
        mStartTime = SystemClock.elapsedRealtime();
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public void setImpairmentInterval(double interval) {
        mImpairmentInterval = interval;
    }

    public void onLoadingEnd() {
        mEndTime = SystemClock.elapsedRealtime();
    }

    public double getImpairmentDuration() {
        // An end of 0 means onLoadingEnd has not run and gives 0 rather than a negative value; a
        // start of 5000 and an end of 5750 give 750 ms.
        return mEndTime > 0 ? mEndTime - mStartTime : 0;
    }

    public void commit(int order, String otherTag) {
        Map<String, String> infoData = new HashMap<>();
        mTrack.putBaseValue(infoData);
        infoData.put("impairmentType", String.valueOf(mType));
        infoData.put("impairmentOrder", String.valueOf(order));
        infoData.put("otherTag", otherTag);
        Map<String, Double> statisticsInfo = new HashMap<>();
        statisticsInfo.put("impairmentDuration", getImpairmentDuration());
        // Whatever setImpairmentInterval last stored, or 0 if it was never called.
        statisticsInfo.put("impairmentInterval", mImpairmentInterval);
        VpmProxy.commitImpairmentStatistics(infoData, statisticsInfo);
        TrackLOG.printlog(TAG, "impairment", infoData, statisticsInfo);
    }
}
