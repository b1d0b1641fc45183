/*
 * Defines the abstract contract for a live-push controller built on YKMCaptureController:
 * subclasses start, stop, pause, resume and release the push, take stream details, extra
 * parameters, a listener and reconnect timeouts, and receive notices about interactive mode, user
 * start/stop and background state.
 */
package com.youku.laifeng.livebase.controller;

import android.content.Context;

import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.OnLiveListener;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.ykmediasdk.capture.YKMCaptureController;

import java.util.Map;

/**
 * 包含用来开启、关闭推流等功能
 * 
 */
public abstract class LiveController2 extends YKMCaptureController {
	
    /**
     * Hands the context straight to the capture controller, so a subclass gets capture setup
     * before any live call is made.
     */
    public LiveController2(Context context) {
		super(context);
    }

	
    public abstract void startLive();
	public abstract void stopLive();
	
	/**
	 * release all resources
	 */
	public abstract void releaseLive();
	
	public abstract void pauseLive();
	public abstract void resumeLive();
	
	/**
	 * set listener
	 * @param l
	 */
    public abstract void setLiveListener(OnLiveListener l);
    

	/**
	 * 获得当前的带宽
	 * @return
	 */
    public abstract int getCurrentNetBandwidthKbps();
	
	/**
	 * set stream info
	 * @param info
	 */
    public abstract void setStreamInfo(StreamInfo info);
	
	/**
	 * set extra params
	 * 
	 * @param extraParams
	 */
	public abstract void setExtraParameters(Map<String, String> extraParams);
    
	/**
	 * report some extra info
	 * @param extraLogInfo 
	 */
	public abstract void reportExtraLog(Map<String, String> extraLogInfo);
	
	
	/**
	 * The timeout is in milliseconds, per the name; it is kept separate from the RTP timeout below
	 * so each transport can have its own limit.
	 */
	public abstract void setRTMPReconnectTimeoutMs(int timeout);
	
	public abstract void setRTPReconnectTimeoutMs(int timeout);
	
	/**
	 * 设置rtp视频分辨率
	 * @param profile
	 */
	public abstract void setRtcVideoProfile(LFLiveYKRtcVideoProfiles profile);
	
	
	public abstract void setInteractiveMode(boolean on);
	public abstract void notifyInteractiveMode(boolean on);
	
	public abstract void notifyStartLiveByUser();
	public abstract void notifyStopLiveByUser();
	
	public abstract void notifyBackground(boolean on);
	
	public abstract void disableLiveStatistics(boolean disabled);
}
