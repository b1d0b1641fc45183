/*
 * Gives every IStatistics callback shown here an empty body, so a subclass inherits working no-ops
 * and overrides only what it needs. Session, click, custom-event, playback, ad and configuration
 * calls all return without doing anything, and getLastpageSource answers an empty string. The only
 * logic is the static initializer, which picks an app name label once when the class loads.
 */
package com.youku.service.statics;

import android.app.Activity;
import android.content.Context;

import com.draralor.utils.Profile;
import com.draralor.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IStaticsImpl implements IStatistics {

    public static String appKey;
    
    /**
     * Set once by the static block below and never changed in this class.
     */
    private static String appName = "";

    public static Boolean IRESEARCH_OPEN = true;
    public static Boolean DEBUG = false;
    static {// 初始化数据
        // Runs on class load. With no Profile.mContext yet, or on a non-tablet, the plain label is
        // used. The tablet label is chosen only if the context already exists and UIUtils reports
        // a tablet, and a context set later has no effect.
        if (Profile.mContext == null) {
            appName = "Youku";
        } else if (UIUtils.isTablet(Profile.mContext)) {
            appName = "Youku HD";
        } else {
            appName = "Youku";
        }
    }

    /**
     * Subclasses that call startSession or endSession without overriding them record nothing, as
     * IStaticsManager's startNewSession and endNewSession do.
     */
    @Override
    public void startSession(Activity context, String pageName) {

    }

    @Override
    public void endSession(Activity context) {

    }

    @Override    
    public void pageOnclickTrack(Context context, String name, String page,
            String refercodeStr,String target, HashMap<String, String> extend) {
    }
    
    @Override
	public void pageOnclickWithSessionTrack(Context context, String name,
			String page,String refercodeStr, String target, String session,
			HashMap<String, String> extend) {

	}

    @Override
    public void trackCustomEvent(Context context, String name, String page,
            String target) {

    }
    /** 
     * 自定义事件 
     */

    @Override
    public void trackExtendCustomEvent(Context context, String name,
            String page, String target, HashMap<String, String> extend) {

    }
    
    /**
     * Not an interface override, but still a no-op; IStaticsManager's uid tracking ends here
     * unless a subclass overrides it.
     */
    public void trackExtendCustomEventWithUidImpl(Context context, String name,
            String page, String target, HashMap<String, String> extend, String uid){
        
    }

    @Override
    public void trackExtendCustomEventWithSession(Context context, String name,
            String page, String target, HashMap<String, String> extend,
            String session) {

    }

    
    @Override
    public void playRequest(Context context, String vid, String playType) {
    }

    @Override
    public void playStart(Context context, String vid, String playcode) {
    }

    @Override
    public void playPause(Context context, String vid) {
    }

    @Override
    public void playContinue(Context context, String vid, String playcode) {
    }

    @Override
    public void playEnd(Context context, String vid, boolean isSystemKill) {
    }

    @Override
    public void adPlayStart(Context context, String vid,boolean isLandShow,
                            ArrayList<String> adList){
    	
    }
    
    @Override
    public void adPlayEnd(Context context, String vid, final boolean isCallback,
                          ArrayList<String> adRecordList){
    	
    }

    @Override
    public void playHeart(Context context, String vid) {
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public void setContinueSessionMillis(long milliseconds) {
    }

    @Override
    public void setTrackLocation(boolean isTrack) {
    }

    @Override
    public void setCacheSize(int kcache) {
    }

    @Override
    public void setEventSize(int kcache) {
    }

    @Override
    public void setCachePersentage(float persentage) {
    }

    @Override
    public void setUserAgent(Context context, String ua) {
    }

    @Override
    public void onKillProcess(Context context) {
    }
    
    @Override
    public void setTestHost(boolean isTestHost){
    }
    
    @Override
    public void setTest(boolean isTest) {
    }

    /**
     * Always returns an empty string in this class.
     */
    public String getLastpageSource() {
        return "";
    }
}
