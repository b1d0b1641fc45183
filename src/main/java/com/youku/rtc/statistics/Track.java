/*
 * Holds the state of one playback session: a random session id, the URL and parameters, the
 * loading state and running impairment totals. PlayerTrack drives it with onVVBegin,
 * onStartLoading, onEndLoading and onVVEnd in that order, and ErrorTrack pulls the shared report
 * fields from putBaseValue. VVTrack, ErrorTrack and ImpairmentTrack receive this object so they
 * can read the same session state.
 */
package com.youku.rtc.statistics;

import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class Track {
    private VVTrack mVVTrack;
    private String mVVId;

    private ErrorTrack mErrorTrack;
    private ImpairmentTrack mImpairmentTrack;

    public boolean mIsRealVideoStarted = false;
    public double mImpairmentDuration = 0;
    public int mImpairmentOrder = 0;
    private String mVid;
    private Map<String, String> mParams;
    private boolean mIsSend;
    private String mUrl;
    private CustomParams mPlayerInfo;
    private boolean isloading;

    public Track() {
        // A new random UUID per instance gives each session its own vvId in every report.
        mVVId = UUID.randomUUID().toString();
        mVVTrack = new VVTrack(this);
        mErrorTrack = new ErrorTrack(this);
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void onVVBegin() {
        mVVTrack.onVVBegin();
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    public void setPlayerInfo(String playerInfo) {
        // The player info string is parsed as ";"-separated "key=value" pairs; an empty or null
        // string makes CustomParams throw IllegalArgumentException.
        this.mPlayerInfo = new CustomParams(playerInfo);
    }

    public void onVVEnd() {
        // Nothing is sent until mIsRealVideoStarted is true, and mIsSend then limits the end
        // report to a single send, even when both onStop and a later onPlay call this method.
        if (!mIsRealVideoStarted) {
            return;
        }

        if (!mIsSend) {
            mVVTrack.onVVEnd();
            mIsSend = true;
        }
    }

    public void onStartLoading() {
        if (!mIsRealVideoStarted){
            isloading = false;
            return;
        } else {
            // Before real video starts, loading is not tracked at all. Otherwise a new impairment
            // period begins, and its interval is the gap from the previous period's end to this
            // start.
            ImpairmentTrack impairmentTrack = new ImpairmentTrack(this, 0);
            if (mImpairmentTrack != null) {
                double interval = impairmentTrack.getStartTime() - mImpairmentTrack.getEndTime();
                impairmentTrack.setImpairmentInterval(interval);
            }
            mImpairmentTrack = impairmentTrack;
            isloading = true;
        }
    }

    public void onEndLoading(String otherTag) {
        // The isloading check makes a repeated end call, or one with no matching start, do
        // nothing.
        if (isloading) {
            isloading = false;
            if (mImpairmentTrack != null) {
                mImpairmentTrack.onLoadingEnd();
                // Short periods are discarded: with durations of 50 and then 150, only the second
                // is counted, giving order 1 and a total of 150.
                if (mImpairmentTrack.getImpairmentDuration() >= 100) {
                    mImpairmentDuration += mImpairmentTrack.getImpairmentDuration();
                    mImpairmentOrder++;
                    mImpairmentTrack.commit(mImpairmentOrder, otherTag);
                }
            }
        }
    }

    public void onError(int errCode, String channelId, int errTag) {
        Log.d("Track", "onError: " + errCode);
        mErrorTrack.commit(true, channelId, errTag, errCode, null);
    }

    public void putBaseValue(Map<String, String> infoData) {
        infoData.put("mediaType", "1");
        infoData.put("vvId", mVVId);
        infoData.put("URL", "mediartc://www.media-platform.example");
        infoData.put("sourceIdentity", "youkurtc");
        // The caller's parameters are added after the fixed keys, so they can replace mediaType,
        // vvId, URL or sourceIdentity.
        if (mParams != null) {
            infoData.putAll(mParams);
        }
        // "extras" is written last, as a string, so it always replaces any "extras" key coming
        // from the parameters.
        Map<String, String> extras = new ExtraMap();
        if (mPlayerInfo != null) {
            extras.put("artp_trace_id", mPlayerInfo.getValue("artp_trace_id"));
        }
        infoData.put("extras", extras.toString());
    }

    public Double getImpairmentDuration() {
        return mImpairmentDuration;
    }

    public int getImpairmentFrequency() {
        return mImpairmentOrder;
    }
}
