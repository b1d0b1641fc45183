package com.garbeto.rtc;

import com.youku.laifeng.livebase.listener.StartError;
import com.youku.laifeng.livebase.listener.StopCase;

/**
 * Events of the live/RTC engine: channel join and leave, push state, bitrate and the players of
 * remote channels. Every callback does nothing here, so a handler overrides only what it needs.
 */
public abstract class ILFRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channelName, String uid) {
    }

    public void onError(String channelName, int msgId) {
    }

    public void onLeaveChannel(String channelName) {
    }

    public void onFirstRemoteVideoFrame(String channelName, int elapsed) {
    }

    public void onPkRequestAccepted(String channelName) {
    }

    public void onPkRequestRejected(String channelName, int code, String reason) {
    }

    public void onConnecting() {
    }

    public void onReconnecting() {
    }

    public void onLiving() {
    }

    public void onReliving() {
    }

    public void onLivingError(StartError msgId) {
    }

    public void onLivingStop(StopCase msgId) {
    }

    public void onVideoTargetBps(String channelName, int bps, float lossRate, int rtt) {
    }

    public void onPlayerFirstPicture(String channelName) {
    }

    public void onPlayerError(String channelName, int errorType) {
    }

    public void onPlayerDecodeVideoSize(String channelName, int width, int height) {
    }

    public void onPlayerStuttering(String channelName, int duration) {
    }

    public void onPlayerPlaylist(String channelName, String playlist) {
    }
}
