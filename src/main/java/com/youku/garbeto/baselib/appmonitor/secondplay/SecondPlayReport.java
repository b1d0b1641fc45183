/*
 * Measures the time between named steps of opening a live room and sends the results as one UT
 * custom event. init() sets the starting mark. Each setEvent stores the milliseconds since the
 * previous mark and then moves the mark forward. report merges these intervals with caller
 * arguments and hands them to UTAgent.utCustomEvent. One lazily created instance holds this state
 * for every caller of getInstance.
 */
package com.youku.garbeto.baselib.appmonitor.secondplay;

import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecondPlayReport {

    private static final String TAG = "SecondPlayReport";
    private static SecondPlayReport sInstance = null;
    /**
     * Mark from which the next interval is measured; it is set at construction and again by
     * init().
     */
    private long sLastTime = System.currentTimeMillis();
    /**
     * Event name to elapsed milliseconds as a decimal string, with one entry per name.
     */
    private HashMap<String, String> mEvents = new HashMap<String, String>();

    /**
     * 二跳 1.0
     */

    public static final String event_request_roominfo_start = "event_request_roominfo_start";//请求房间信息_开始
    public static final String event_request_roominfo_end = "event_request_roominfo_end";//请求房间信息_结束
    public static final String event_activity_created = "event_activity_created";//初始化界面
    public static final String event_view_inflated = "event_view_inflated";//初始化控件
    public static final String event_init_liveroom_widget = "event_init_liveroom_widget";//initLiveRoomWidget之前
    public static final String event_on_playing = "event_on_playing";//startPlay之前
    public static final String event_set_mic_info = "event_set_mic_info";//设置连麦Layout

    public static SecondPlayReport getInstance() {
        if (sInstance == null) {
            sInstance = new SecondPlayReport();
        }
        return sInstance;
    }

    public void init() {
        sLastTime = System.currentTimeMillis();
    }

    public void setEvent(String event) {
        long currentTime = System.currentTimeMillis();
        try {
            // Worked example: with init at 1000 ms and setEvent at 1250 ms, the method stores
            // "250" and moves the mark to 1250; a later event at 1400 ms stores "150". Repeating
            // an event name overwrites its earlier value.
            mEvents.put(event, currentTime - sLastTime + "");
            sLastTime = currentTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报时延数据
     */
    public void report(Map<String, String> args) {

        // Keeps the caller's arguments alone as JSON, separate from the merged map; a null args
        // gives "{}".
        JSONObject datas;
        if (args != null) {
            datas = new JSONObject(args);
        } else {
            datas = new JSONObject();
        }
        Map<String, String> districtArgs = new HashMap<String, String>();
        if (mEvents != null) {
            try {
                districtArgs.putAll(mEvents);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // args are added after the intervals, so a caller key equal to an event name replaces that
        // interval.
        if (args != null) {
            districtArgs.putAll(args);
        }

        try {
            JSONObject jsonBackup = new JSONObject(districtArgs);
            MyLog.i(TAG, jsonBackup.toString());
        } catch (Exception e) {
        }
        // Added after the log line, so the logged JSON lacks this key; its value is the args JSON
        // built above.
        districtArgs.put("second_play_data", datas.toString());
        // Sent with event id 19999. utCustomEvent also adds ABTestBuckets to districtArgs, and it
        // sends nothing if UTAgent has not been initialized.
        UTAgent.utCustomEvent("second_play_data", 19999, "second_play_data", "", "", districtArgs);
    }

}
