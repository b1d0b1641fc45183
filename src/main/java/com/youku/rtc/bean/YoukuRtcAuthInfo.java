/*
 * A plain holder of the channel join credentials. The fields are public, so getters, setters and
 * direct field access all read and write the same values.
 */
package com.youku.rtc.bean;

/**
 * What joining an RTC channel needs: the conference and session, the user, and the service's
 * signed token (app id, nonce, timestamp, token, access addresses).
 */
public class YoukuRtcAuthInfo {
    public String mConferenceId;
    public long mTimestamp;
    public String mUserId;
    public String mNonce;
    /**
     * setGslb and getGslb store and return the same array reference, so a caller changing that
     * array changes what this object holds.
     */
    public String[] mGslb;
    public String mToken;
    public String mSessionId;
    public String mAppid;
    /**
     * mAgent has no getter or setter and is reached only through the public field.
     */
    public String[] mAgent;

    public String getConferenceId() {
        return mConferenceId;
    }

    public void setConferenceId(String conferenceId) {
        mConferenceId = conferenceId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getNonce() {
        return mNonce;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public String[] getGslb() {
        return mGslb;
    }

    public void setGslb(String[] gslb) {
        mGslb = gslb;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }
}
