/*
 * A thin reporting layer for RTC playback events: each submit method writes one info log line
 * naming itself, then hands the same dims and values maps unchanged to the matching VpmProxy
 * commit call. It keeps no state between calls, so any instance behaves the same and the caller
 * decides the order of events.
 */
package com.youku.rtc.statistics.rtc;

import com.youku.rtc.statistics.VpmProxy;
import com.youku.rtc.utils.TLogUtils;

import java.util.Map;

public class RtcTrack{
    /**
     * Passed as the tag to TLogUtils.logi, so logcat shows messages such as "RtcTrack:
     * YoukuRTCEngine submitRtcPlaying".
     */
    public static final String TAG = "RtcTrack";



    /**
     * rtc开始
     * @param dims
     * @param values
     */
    public void submitRtcVVBegin(Map<String, String> dims, Map<String, Double> values) {
        TLogUtils.logi(TAG, "YoukuRTCEngine submitRtcVVBegin");
        // The log is written before the commit, so the line appears even if the VpmProxy call then
        // throws.
        VpmProxy.commitRtcVVBegin(dims, values);

    }

    /**
     * rtc开始播放
     * @param dims
     * @param values
     */
    public void submitRtcPlaying(Map<String, String> dims, Map<String, Double> values) {
        TLogUtils.logi(TAG, "YoukuRTCEngine submitRtcPlaying");
        VpmProxy.commitRtcPlaying(dims, values);

    }

    /**
     * rtc开始播放前上报埋点
     * @param dims
     * @param values
     */
    public void submitRtcBeforePlay(Map<String, String> dims, Map<String, Double> values) {
        TLogUtils.logi(TAG, "YoukuRTCEngine submitRtcBeforePlay");
        VpmProxy.commitRtcBeforePlay(dims, values);

    }


    /**
     * rtc单次播放
     * @param dims
     * @param values
     */
    public void submitRtcOnePlay(Map<String, String> dims, Map<String, Double> values) {
        TLogUtils.logi(TAG, "YoukuRTCEngine submitRtcOnePlay");
        VpmProxy.commitRtcOnePlay(dims, values);
    }

    /**
     * rtc心跳数据
     * @param dims
     * @param values
     */
    public void submitRtcHeartbeat(Map<String, String> dims, Map<String, Double> values) {
        TLogUtils.logi(TAG, "YoukuRTCEngine submitRtcHeartbeat");
        VpmProxy.commitRtcHeartbeat(dims, values);
    }

    /**
     * rtc impairment
     * @param dims
     * @param values
     */
    public void submitRtcImpairment(Map<String, String> dims, Map<String, Double> values) {
        TLogUtils.logi(TAG, "YoukuRTCEngine submitRtcImpairment");
        VpmProxy.commitRtcImpairment(dims, values);
    }


}
