package com.youku.rtc.statistics;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stall of the playback: made when loading starts, ended by onLoadingEnd; its duration and
 * the gap since the stall before (ms) are reported by commit with the track's base values.
 */
public class ImpairmentTrack {
    private static final String TAG = "ImpairmentTrack";
    private final Track mTrack;
    private final int mType;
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

    /** 0 while the stall has not ended. */
    public double getImpairmentDuration() {
        return mEndTime > 0 ? mEndTime - mStartTime : 0;
    }

    public void commit(int order, String otherTag) {
        Map<String, String> infoData = new LinkedHashMap<>();
        mTrack.putBaseValue(infoData);
        infoData.put("impairmentOrder", String.valueOf(order));
        infoData.put("impairmentType", String.valueOf(mType));
        infoData.put("otherTag", otherTag);
        Map<String, Double> statisticsInfo = new LinkedHashMap<>();
        statisticsInfo.put("impairmentDuration", getImpairmentDuration());
        statisticsInfo.put("impairmentInterval", mImpairmentInterval);
        VpmProxy.commitImpairmentStatistics(infoData, statisticsInfo);
        TrackLOG.printlog(TAG, "impairment", infoData, statisticsInfo);
    }
}
