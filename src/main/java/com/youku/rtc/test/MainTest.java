/*
 * Manual exercises for the engine and the statistics path. test gets the engine for a context and
 * runs joinChannel then leaveChannel. vpmTest fills a base set of session fields once. Then, for
 * each of five events, it rebuilds the shared dims and values maps and submits them through
 * RtcTrack in the order begin, before-play, playing, one-play, heartbeat.
 */
package com.youku.rtc.test;

import android.content.Context;

import com.youku.rtc.IYoukuRTCEngine;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.rtc.bean.YoukuRtcAuthInfo;
import com.youku.rtc.statistics.rtc.RtcField;
import com.youku.rtc.statistics.rtc.RtcTrack;

import java.util.HashMap;
import java.util.Map;

public class MainTest {

    /**
     * Base dimensions copied into every event's dims; filled once per vpmTest call.
     */
    private Map<String, String> mBasicInfo = new HashMap<>();
    /**
     * dims and values are reused for every submit and refilled between them, so at each call they
     * hold only that step's entries.
     */
    private Map<String, String> dims = new HashMap<>();
    private Map<String, Double> values = new HashMap<>();

    public MainTest() {

    }

    public void test(Context context) {
        IYoukuRTCEngine rtcService = YoukuRTCEngine.getInstance(context);
        YoukuRtcAuthInfo rtcAuthInfo = null;
        String param = "";
        rtcService.joinChannel(rtcAuthInfo, param);
        rtcService.leaveChannel();
    }

    public void vpmTest() {
        RtcTrack rtcTrack = new RtcTrack();
        int mRtcType = 1;
        // Clearing first means a repeated vpmTest run does not keep keys from an earlier run.
        mBasicInfo.clear();
        mBasicInfo.put(RtcField.userId, "87654312");
        mBasicInfo.put(RtcField.localSessionId, "87654312");
        mBasicInfo.put(RtcField.liveId, "87654312");
        mBasicInfo.put(RtcField.sessionId, "87654312");
        mBasicInfo.put(RtcField.rtcType, String.valueOf(mRtcType));
        mBasicInfo.put(RtcField.mediaType, "1");
        mBasicInfo.put(RtcField.sdkVer, "dev_20200615"); //rtc sdk版本号


        //vpv
        dims.clear();
        dims.putAll(mBasicInfo);
        // Integer division turns milliseconds into whole seconds, so 12345678 ms becomes "12345".
        dims.put(RtcField.timestamp, String.valueOf(System.currentTimeMillis() / 1000));
        // values is cleared before this call, so it is empty here on every run.
        values.clear();
        rtcTrack.submitRtcVVBegin(dims, values);


        //vpm开始播放前
        dims.clear();
        dims.putAll(mBasicInfo);
        dims.put(RtcField.timestamp, String.valueOf(System.currentTimeMillis() / 1000));
        dims.put(RtcField.errorCode, "87654312"); //错误码
        dims.put(RtcField.errorStage, "submitRtcBeforePlay");
        values.clear();
        // The metric is given as a double, here 1243.0, because values is typed Map<String,
        // Double>.
        values.put(RtcField.loadingTimeBeforeQuit, 1243.0);
        rtcTrack.submitRtcBeforePlay(dims, values);

        //vpm开始播放
        dims.clear();
        dims.putAll(mBasicInfo);
        dims.put(RtcField.timestamp, String.valueOf(System.currentTimeMillis() / 1000));
        dims.put(RtcField.errorCode, "87654312"); //错误码
        dims.put(RtcField.errorStage, "submitRtcPlaying");
        values.clear();
        values.put(RtcField.loadingTimeBeforeQuit, 1243.0);
        rtcTrack.submitRtcPlaying(dims, values);


        //单次播放时间
        dims.clear();
        dims.putAll(mBasicInfo);
        dims.put(RtcField.timestamp, String.valueOf(System.currentTimeMillis() / 1000));
        values.clear();
        values.put(RtcField.timeCost, 4321.0);
        rtcTrack.submitRtcOnePlay(dims, values);


        //心跳数据
        dims.clear();
        dims.putAll(mBasicInfo);
        dims.put(RtcField.timestamp, String.valueOf(System.currentTimeMillis() / 1000));
        values.clear();
        // Heartbeat is the last submit, and submitRtcImpairment is not exercised here.
        values.put(RtcField.rtcCount, 6.0);
        rtcTrack.submitRtcHeartbeat(dims, values);

    }

}
