/*
 * Reports the stages of an interactive audio session (init, join and leave channel, join and leave
 * interact, destroy) as custom analytics events under one page name. It also sends errors to both
 * an alarm service and the analytics stream. One shared instance holds the session config and the
 * timestamp of each stage. Each on* call stamps its time, measures elapsed milliseconds from an
 * earlier stage, and sends a map built from the config plus that duration. The durations only make
 * sense when the hooks are called in session order, and reset clears the config and timestamps
 * between sessions.
 */
package com.youku.yktalk.sdk.business.interact;

import com.alibaba.fastjson.JSON;
import com.youku.analytics.AnalyticsAgent;
import com.youku.appalarm.AppAlarm;

import java.util.HashMap;
import java.util.Map;

public class UtMonitorManager {
    private static final String KEY_APP_KEY = "appKey";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_RESULT = "result";
    private static final String KEY_STAY_TIME = "stayTime";
    private static final String KEY_ERR_CODE = "errCode";
    private static final String KEY_ERR_MSG = "errMsg";
    private static final String PAGE_NAME = "page_msg_interact";
    private static final String ARG1_INIT = "init";
    private static final String ARG1_JOIN_CHANNEL = "joinChannel";
    private static final String ARG1_LEAVE_CHANNEL = "leaveChannel";
    private static final String ARG1_JOIN_CHANNEL_RESULT = "joinChannelResult";
    private static final String ARG1_JOIN_INTERACT = "joinInteract";
    private static final String ARG1_JOIN_INTERACT_RESULT = "joinInteractResult";
    private static final String ARG1_LEAVE_INTERACT = "leaveInteract";
    private static final String ARG1_DESTROY = "destroy";
    private static final String ARG1_ERROR = "error";
    /**
     * Source of the app key, app id, user id and channel id added to every event; null until
     * setRtcAudioConfig is called, and null again after reset.
     */
    private RtcAudioConfig mRtcAudioConfig;
    /**
     * Wall-clock milliseconds of each stage; 0 means the stage has not happened since construction
     * or the last reset, and later stages treat 0 as having no baseline.
     */
    private long mInitTime;
    private long mJoinChannelTime;
    private long mLeaveChannelTime;
    private long mJoinInteractTime;
    private long mLeaveInteractTime;
    private long mDestroyTime;

    /**
     * Created eagerly; the private constructor keeps every caller on this object, so all hooks
     * share the same timestamps.
     */
    private static final UtMonitorManager utMonitorManager = new UtMonitorManager();

    private UtMonitorManager(){

    }

    public static UtMonitorManager getInstance(){
        return utMonitorManager;
    }


    public void setRtcAudioConfig(RtcAudioConfig config){
        this.mRtcAudioConfig = config;
    }

    public void onInit(){
        mInitTime = System.currentTimeMillis();
        Map<String,String> map = getBasicUtMap();
        reportEvent(ARG1_INIT,0,map);
    }

    /**
     * Measures time since init: init at 1000 and join at 1500 gives a stayTime of 500, while a
     * join with no prior init reports 0.
     */
    public void onJoinChannel(){
        mJoinChannelTime = System.currentTimeMillis();
        long stayTime = 0;
        if (mInitTime > 0) {
            stayTime = mJoinChannelTime - mInitTime;
        }
        Map<String,String> map = getBasicUtMap();
        reportEvent(ARG1_JOIN_CHANNEL,stayTime,map);
    }

    /**
     * Measured from the last join-channel stamp; this call stores no timestamp of its own, so it
     * never moves the baseline used by onLeaveChannel or onJoinInteract.
     */
    public void onJoinChannelResult(int result){
        long stayTime = 0;
        if (mJoinChannelTime > 0) {
            stayTime = System.currentTimeMillis() - mJoinChannelTime;
        }
        Map<String,String> map = getBasicUtMap();
        map.put(KEY_RESULT,String.valueOf(result));
        reportEvent(ARG1_JOIN_CHANNEL_RESULT,stayTime,map);
    }

    public void onLeaveChannel(int result){
        mLeaveChannelTime = System.currentTimeMillis();
        long stayTime = 0;
        if (mJoinChannelTime > 0) {
            stayTime = mLeaveChannelTime - mJoinChannelTime;
        }
        Map<String,String> map = getBasicUtMap();
        map.put(KEY_RESULT,String.valueOf(result));
        reportEvent(ARG1_LEAVE_CHANNEL,stayTime,map);
    }

    /**
     * Interact time is measured from joining the channel, not from the channel result.
     */
    public void onJoinInteract(){
        mJoinInteractTime = System.currentTimeMillis();
        long stayTime = 0;
        if (mJoinChannelTime > 0) {
            stayTime = mJoinInteractTime - mJoinChannelTime;
        }
        Map<String,String> map = getBasicUtMap();
        reportEvent(ARG1_JOIN_INTERACT,stayTime,map);
    }

    public void onJoinInteractResult(int result){
        long stayTime = 0;
        if (mJoinInteractTime > 0) {
            stayTime = System.currentTimeMillis() - mJoinInteractTime;
        }
        Map<String,String> map = getBasicUtMap();
        map.put(KEY_RESULT,String.valueOf(result));
        reportEvent(ARG1_JOIN_INTERACT_RESULT,stayTime,map);
    }

    public void onLeaveInteract(){
        mLeaveInteractTime = System.currentTimeMillis();
        long stayTime = 0;
        if (mJoinInteractTime > 0) {
            stayTime = mLeaveInteractTime - mJoinInteractTime;
        }
        Map<String,String> map = getBasicUtMap();
        reportEvent(ARG1_LEAVE_INTERACT,stayTime,map);
    }

    /**
     * Reports the total session length from init, or 0 if onInit never ran.
     */
    public void onDestroy(){
        mDestroyTime = System.currentTimeMillis();
        long stayTime = 0;
        if (mInitTime > 0) {
            stayTime = mDestroyTime - mInitTime;
        }
        Map<String,String> map = getBasicUtMap();
        reportEvent(ARG1_DESTROY,stayTime,map);
    }

    /**
     * The alarm arguments are the basic fields plus the error code and message, serialized to a
     * JSON string; onAlarmEvent then also sends an analytics event whose arg1 is the error code
     * itself.
     */
    public void onError(String errorCode,String errorMsg){
        Map<String,String> map = getBasicUtMap();
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        String args = JSON.toJSONString(map);
        onAlarmEvent(PAGE_NAME,errorCode,errorMsg,args);
    }

    /**
     * Call between sessions; otherwise stale timestamps from one session would feed the next
     * session's durations.
     */
    public void reset(){
        mRtcAudioConfig = null;
        mInitTime = 0;
        mJoinChannelTime = 0;
        mLeaveChannelTime = 0;
        mJoinInteractTime = 0;
        mLeaveInteractTime = 0;
        mDestroyTime = 0;
    }

    /**
     * Builds a new HashMap on each call so callers can add event-specific keys without touching
     * other events; the map stays empty when no config is set.
     */
    private Map<String,String> getBasicUtMap(){
        Map<String,String> map = new HashMap<>();
        if ( mRtcAudioConfig != null ) {
            map.put(KEY_APP_KEY, mRtcAudioConfig.mAppKey);
            map.put(KEY_APP_ID, mRtcAudioConfig.mAppID);
            map.put(KEY_USER_ID, mRtcAudioConfig.mUserId);
            map.put(KEY_CHANNEL_ID, mRtcAudioConfig.mChannelId);
        }
        return map;
    }

    /**
     * Adds the duration as a decimal string to the passed map, changing it, before delegating.
     */
    private static void reportEvent(String arg1, long stayTime, Map<String,String> map){
        map.put(KEY_STAY_TIME, String.valueOf(stayTime));
        reportEvent(arg1,map);
    }

    /**
     * Every event goes to the same page name with a fixed event id and empty strings for the two
     * middle arguments.
     */
    private static void reportEvent(String arg1, Map<String,String> map){
        AnalyticsAgent.utCustomEvent(PAGE_NAME, 19999, arg1, "", "",map);
    }

    /**
     * Static, yet it still reads the singleton's config for the basic fields; it raises the alarm
     * first, then reports to analytics with arg1 as the event name.
     */
    public static void onAlarmEvent(String pageName,String arg1,String arg2, String args){
        AppAlarm.alarm(pageName,arg1,arg2,args);
        Map<String,String> map = utMonitorManager.getBasicUtMap();
        map.put("errorCode",arg1);
        map.put("errorMsg",arg2);
        reportEvent(arg1,map);
    }

}
