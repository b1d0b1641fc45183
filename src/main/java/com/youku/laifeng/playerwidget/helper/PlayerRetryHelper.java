/*
 * Keeps separate retry counters for mic-info requests, stream-URL requests and player restarts,
 * and turns each count into a delay that grows in three steps. Callers increment a counter on each
 * failure, read its delay before retrying, and clear it on success or reset all three at once. Two
 * static checks compare an old and a new stream URL to decide whether the player must reload: FLV
 * URLs by their path, RTP URLs by the path of the Url inside the JSON in their "rtp" query
 * parameter.
 */
package com.youku.laifeng.playerwidget.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.model.StreamData;

public class PlayerRetryHelper {

    private static final String TAG = "PlayerRetryHelper";
    private int mMicInfoRetryCount;
    private int mStreamUrlRetryCount;
    private int mPlayerRetryCount;
    /**
     * Tier bounds: counts up to 10 wait 300 ms, counts 11 to 100 wait 5000 ms, and higher counts
     * wait 10000 ms.
     */
    private static final int RETRY_COUNT_LV1 = 10;
    private static final int RETRY_COUNT_LV2 = 100;
    private static final int REQUEST_INTERVAL_LV1 = 300;
    private static final int REQUEST_INTERVAL_LV2 = 5000;
    private static final int REQUEST_INTERVAL_LV3 = 10000;

    /**
     * Example: counts 0 and 10 give 300, 11 and 100 give 5000, and 101 gives 10000; a negative
     * count falls into the first tier.
     */
    private int getDelayTime(final int count) {
        int delay;
        if (count <= RETRY_COUNT_LV1) {
            delay = REQUEST_INTERVAL_LV1;
        } else if (count > RETRY_COUNT_LV1 && count <= RETRY_COUNT_LV2) {
            delay = REQUEST_INTERVAL_LV2;
        } else {
            delay = REQUEST_INTERVAL_LV3;
        }
        return delay;
    }

    /**
     * Returns false only when both URLs are non-empty and share the same non-empty path, ignoring
     * host and query. Example: different hosts and query strings but both paths /live/x.flv mean
     * no reload.
     */
    public static boolean needReloadFlv(final String oldStreamUrl, final String newStreamUrl) {
        boolean reload = true;
        MyLog.i(TAG, "devStream needReloadFlv url1= " + oldStreamUrl);
        MyLog.i(TAG, "devStream needReloadFlv url2= " + newStreamUrl);
        if (!TextUtils.isEmpty(oldStreamUrl) && !TextUtils.isEmpty(newStreamUrl)) {
            Uri old = Uri.parse(oldStreamUrl);
            Uri now = Uri.parse(newStreamUrl);
            String oldPath = old.getPath();
            String nowPath = now.getPath();
            MyLog.i(TAG, "devStream needReloadFlv path1= " + oldPath);
            MyLog.i(TAG, "devStream needReloadFlv path2= " + nowPath);
            if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(nowPath) && oldPath.equals(nowPath)) {
                reload = false;
            }

        }
        return reload;
    }

    /**
     * Each URL's "rtp" query value is parsed as StreamData JSON, and the Url paths are compared. A
     * missing or empty URL, missing parameter or failed parse leaves reload true.
     */
    public static boolean needReloadRtp(final String oldStreamUrl, final String newStreamUrl) {
        boolean reload = true;
        MyLog.i(TAG, "devStream needReloadRtp url1= " + oldStreamUrl);
        MyLog.i(TAG, "devStream needReloadRtp url2= " + newStreamUrl);
        if (!TextUtils.isEmpty(oldStreamUrl) && !TextUtils.isEmpty(newStreamUrl)) {
            Uri old = Uri.parse(oldStreamUrl);
            Uri now = Uri.parse(newStreamUrl);
            String oldRtpJson = old.getQueryParameter("rtp");
            String nowRtpJson = now.getQueryParameter("rtp");
            MyLog.i(TAG, "devStream needReloadRtp rtpJson1= " + oldRtpJson);
            MyLog.i(TAG, "devStream needReloadRtp rtpJson2= " + nowRtpJson);
            StreamData oldStreamData = FastJsonTools.deserialize(oldRtpJson, StreamData.class);
            StreamData nowStreamData = FastJsonTools.deserialize(nowRtpJson, StreamData.class);
            MyLog.i(TAG, "devStream needReloadRtp streamData1= " + oldStreamData);
            MyLog.i(TAG, "devStream needReloadRtp streamData2= " + nowStreamData);
            if (oldStreamData != null && nowStreamData != null) {
                MyLog.i(TAG, "devStream needReloadRtp streamData1.Url= " + oldStreamData.Url);
                MyLog.i(TAG, "devStream needReloadRtp streamData2.Url= " + nowStreamData.Url);
                String oldPath = Uri.parse(oldStreamData.Url).getPath();
                String nowPath = Uri.parse(nowStreamData.Url).getPath();
                MyLog.i(TAG, "devStream needReloadFlv path1= " + oldPath);
                MyLog.i(TAG, "devStream needReloadFlv path2= " + nowPath);
                if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(nowPath) && oldPath.equals(nowPath)) {
                    reload = false;
                }
            }
        }
        return reload;
    }

    /**
     * Only the mic-info counter can be set directly or read; the other two can only be incremented
     * or cleared.
     */
    public void setMicInfoRetryCount(final int micInfoRetryCount) {
        mMicInfoRetryCount = micInfoRetryCount;
    }

    public void setMicInfoRetryIncrease() {
        mMicInfoRetryCount++;
    }

    public int getMicInfoRetryCount() {
        return mMicInfoRetryCount;
    }

    public void clearMicInfoRetryCount() {
        mMicInfoRetryCount = 0;
    }

    public int getMicInfoDelayTime() {
        return getDelayTime(mMicInfoRetryCount);
    }

    public void setStreamUrlRetryIncrease() {
        mStreamUrlRetryCount++;
    }

    public void clearStreamUrlRetryCount() {
        mStreamUrlRetryCount = 0;
    }

    public int getStreamUrlDelayTime() {
        return getDelayTime(mStreamUrlRetryCount);
    }

    public void setPlayerRetryIncrease() {
        mPlayerRetryCount++;
    }

    public void clearPlayerRetryCount() {
        mPlayerRetryCount = 0;
    }


    public int getPlayerDelayTime() {
        return getDelayTime(mPlayerRetryCount);
    }

    /**
     * Clears all three counters, so every next delay returns to the 300 ms tier.
     */
    public void reset() {
        clearMicInfoRetryCount();
        clearStreamUrlRetryCount();
        clearPlayerRetryCount();
    }

}
