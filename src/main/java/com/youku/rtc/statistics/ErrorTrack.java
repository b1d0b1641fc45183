/*
 * Builds one error report from Track's base fields plus the error details, hands it to VpmProxy
 * and then logs the same data. Track creates one per session and supplies the shared base values
 * through putBaseValue.
 */
package com.youku.rtc.statistics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorTrack {
    public static final String TAG = "ErrorTrack";
    private Track mTrack;

    public ErrorTrack(Track track) {
        mTrack = track;
    }

    /**
     * 上报
     *
     * @param errMsg err信息
     */
    public void commit(boolean isPlaying, String vid, int errTag, int errCode, String errMsg) {
        Log.d(TAG, "commit: " + errCode);

        Map<String, String> infoData = new LinkedHashMap<>();
        // Base values go in first, so the "vid" and error keys written next replace any same-named
        // keys from the session parameters.
        mTrack.putBaseValue(infoData);
        infoData.put("vid", vid);
        infoData.put("videoErrorMsg", errMsg);
        infoData.put("videoErrorCode", String.valueOf(errCode));
        // Only errTag 0 maps to "19"; every other value, including negatives, maps to "20".
        if (errTag == 0) {
            infoData.put("playerSource", "19");
        } else {
            infoData.put("playerSource", "20");
        }

        // Sent empty: this report carries no numeric statistics.
        Map<String, Double> statisticsInfo = new LinkedHashMap<>();
        VpmProxy.commitPlayErrInfoStatistics(infoData, statisticsInfo,isPlaying);
        TrackLOG.printlog(TAG, "error", infoData, statisticsInfo);
    }

}
