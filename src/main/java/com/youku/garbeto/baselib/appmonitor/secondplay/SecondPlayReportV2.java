/*
 * Times the player start-up steps. init() sets a mark. Each setEvent stores, under the event name,
 * the milliseconds since the last mark, logs the interval with both timestamps, and moves the mark
 * forward. One lazily created instance from getInstance holds this state.
 */
package com.youku.garbeto.baselib.appmonitor.secondplay;

import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.HashMap;

/**
 * 二开流程耗时分析
 */

public class SecondPlayReportV2 {

    private static final String TAG = "SecondPlayReportV2";
    private static SecondPlayReportV2 sInstance = null;
    private long sLastTime = System.currentTimeMillis();
    private HashMap<String, String> mEvents = new HashMap<String, String>();

    /**
     * 二跳 2.0
     */

    public static final String event_player_init = "event_player_init";//初始化ykplayer
    public static final String event_player_prepare = "event_player_prepare";//播放前准备;banner动画初始化
    public static final String event_player_play = "event_player_play";//播放start
    public static final String event_player_seturl = "event_player_seturl";//设置播放地址
    public static final String event_player_firstFrame = "event_player_firstFrame";//第一帧展示
    public static final String event_player_play_end = "event_player_play_end";//播放end

    public static SecondPlayReportV2 getInstance() {
        if (sInstance == null) {
            sInstance = new SecondPlayReportV2();
        }
        return sInstance;
    }

    public void init() {
        sLastTime = System.currentTimeMillis();
    }

    public void setEvent(String event) {
        long currentTime = System.currentTimeMillis();
        try {
            mEvents.put(event, currentTime - sLastTime + "");
            // Logged before the mark moves, so sLastTime in the line is still the previous mark;
            // e.g. with currentTime 5300 and sLastTime 5000, the line shows value 300.
            MyLog.d(TAG, "event " + event + ", currentTime " + currentTime + ", sLastTime " + sLastTime + ", value " + (currentTime - sLastTime));
            sLastTime = currentTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
