/*
 * Carries one event from the audio manager to its listener: a code from the constants below, a
 * readable message, and an optional payload whose type depends on the code.
 */
package com.youku.yktalk.sdk.business.interact;

/**
 * RTC会议连麦SDK回调事件
 */
public class AudioEvent {

    //空闲
    public static final int EVENT_CODE_IDLE = 100;
    //加入频道
    public static final int EVENT_CODE_JOIN_CHANNEL = 200;
    //正在加入连麦
    public static final int EVENT_CODE_JOIN_INTERACTING = 300;
    //已加入连麦(上麦)
    public static final int EVENT_CODE_JOIN_INTERACTED = 400;
    //正在退出连麦
    public static final int EVENT_CODE_LEAVE_INTERACTING = 500;
    //已退出连麦(下麦)
    public static final int EVENT_CODE_LEAVE_INTERACTED = 600;
    //连接中
    public static final int EVENT_CODE_ON_CONNECTING = 700;
    //直播中
    public static final int EVENT_CODE_ON_LIVING = 800;
    //离开频道
    public static final int EVENT_CODE_LEAVE_CHANNEL = 900;
    //错误
    public static final int EVENT_CODE_ON_ERROR = 1000;
    //音量返回
    public static final int EVENT_CODE_VOLUME = 1100;

    public int mEventCode;
    public String mMsg;
    /**
     * An Integer result for channel join and leave events, a List of AliRtcAudioVolume for volume
     * events, and often null for the others.
     */
    public Object mData;
}
