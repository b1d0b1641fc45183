/*
 * Plain settings filled by the caller and passed to AliRtcAudioManager.setConfig, which checks the
 * required fields, fills defaults for empty ones and may write a derived channel id back into
 * mChannelId.
 */
package com.youku.yktalk.sdk.business.interact;

import java.util.Map;

/**
 * RTC音频连麦配置类
 */
public class RtcAudioConfig {
    //appid
    public String mAppID;
    //appkey
    public String mAppKey;
    //房间号
    public String mRoomId;
    //频道号
    public String mChannelId;
    //用户号
    public String mUserId;
    //随机值，如果不传，AliRtcAudioManager里面会自动生成
    public String mNonce;
    //时间戳
    public long mTimeStamp;
    //接口调用地址
    public String [] mGslb;
    /**
     * Copied unchanged into the auth info's agent field.
     */
    public String [] mAgent;
    //会话标识，没传会默认为mChannelId
    public String mSessionId;
    //会议号，没传会默认为mChannelId
    public String mConferenceId;
    //额外参数
    public Map<Object,Object> mExtraParams;
    //纯音频模式
    public boolean mAudioOnlyMode = true;

    //推流模式
    public int mPushModel = 4;

    @Override
    public String toString() {
        // Lists only a subset of the fields; gslb, agent, session, conference and extra parameters
        // are left out.
        return "RtcAudioConfig{" +
                "mAppID='" + mAppID + '\'' +
                ", mAppKey='" + mAppKey + '\'' +
                ", mRoomId='" + mRoomId + '\'' +
                ", mChannelId='" + mChannelId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mNonce='" + mNonce + '\'' +
                ", mTimeStamp=" + mTimeStamp +
                ", mPushModel=" + mPushModel +
                ", mAudioOnlyMode=" + mAudioOnlyMode +
                '}';
    }
}
