/*
 * Holds the parameters of one push stream: identity fields fixed at construction, a stream type,
 * two server hosts with defaults that setters can replace, a screen id, and a mutable map of extra
 * string parameters.
 */
package com.youku.laifeng.livebase.data;

import java.util.HashMap;

/**
 * Stream Info
 * 
 */
public class StreamInfo {

    /** appId */
    private String appId;
    /** token */
    private String token;
    /** alias */
    private String alias;
    /** streamId */
    private String streamId;
    /** userId */
    private long userId;
    /** roomId */
    private long roomId;
    
    /** screenId */
    private long screenId;
    /**
     * Default host strings are set by both constructors and can be replaced through setLusIp and
     * setLapiIp before the info is handed on.
     */
    private String mLusIp;
    private String mLapiIp;
    /**
     * Created empty in each constructor, so getExtraParams never returns null.
     */
    private HashMap<String, String> mExtraParams;
    
    private STREAM_TYPE mStreamType;
    
    /**
     * The transport the stream uses; the value is chosen by the caller at construction and cannot
     * be changed afterwards.
     */
    public static enum STREAM_TYPE {
    	STREAM_RTP,
    	STREAM_RTMP,
    	STREAM_ARTP_VIDEO,
    	STREAM_ARTP_AUDIO;
    }
    
    /**
     * The later assignment from type replaces the default STREAM_RTP, so the stored type is
     * whatever the caller passes, null included.
     */
    public StreamInfo(String appId, String token, String alias, String streamId, long userId, long roomId, STREAM_TYPE type) {
    	mExtraParams = new HashMap<String, String>();
    	mLusIp = "push-server.example";
    	mLapiIp = "api-server.example";
    	mStreamType = STREAM_TYPE.STREAM_RTP;
    	
        this.appId = appId;
        this.token = token;
        this.alias = alias;
        this.streamId = streamId;
        this.userId = userId;
        this.roomId = roomId;
        this.mStreamType = type;
    }
    
    /**
     * Same as the full constructor but userId and roomId are left at their default of 0.
     */
    public StreamInfo(String appId, String token, String alias, String streamId, STREAM_TYPE type) {
    	mExtraParams = new HashMap<String, String>();
    	mLusIp = "push-server.example";
    	mLapiIp = "api-server.example";
    	mStreamType = STREAM_TYPE.STREAM_RTP;
    	
        this.appId = appId;
        this.token = token;
        this.alias = alias;
        this.streamId = streamId;
        this.mStreamType = type;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getAlias() {
        return alias;
    }

    public String getStreamId() {
        return streamId;
    }

    public long getUserId() {
        return userId;
    }
    
    public long getRoomId() {
        return roomId;
    }
    
    public void setScreenId(long screenId) {
    	this.screenId = screenId;
    }
    
    /**
     * Returns 0 until setScreenId is called, because no constructor sets it.
     */
    public long getScreenId() {
    	return this.screenId;
    }
    
    public void setLapiIp(String ip) {
    	mLapiIp = ip;
    }
    
    public void setLusIp(String ip) {
    	mLusIp = ip;
    }
    
    public String getLapiIp() {
    	return mLapiIp;
    }
    
    public String getLusIp() {
    	return mLusIp;
    }
    
    /**
     * Returns the live map rather than a copy, so a caller's edits change this StreamInfo
     * directly.
     */
    public HashMap<String, String> getExtraParams() {
    	return mExtraParams;
    }
    
    /**
     * Adds the pair or replaces the value if the key already exists, since it is a plain HashMap
     * put.
     */
    public void setExtraParams(String key, String value) {
    	mExtraParams.put(key, value);
    }
    
    public STREAM_TYPE getTypeOfStream() {
    	return mStreamType;
    }
    
}
