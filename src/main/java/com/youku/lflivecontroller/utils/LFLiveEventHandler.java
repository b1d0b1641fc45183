/*
 * Abstract listener for live-streaming and player events in which every callback has an empty
 * body, so a subclass overrides only the events it needs and ignores the rest. Most callbacks take
 * a host string identifying which stream or player raised the event, while the connection-state
 * callbacks take no arguments.
 */
package com.youku.lflivecontroller.utils;

import com.youku.laifeng.livebase.listener.StartError;
import com.youku.laifeng.livebase.listener.StopCase;

public abstract class LFLiveEventHandler {


    public void onJoinChannelSuccess(String host, String uid) {

    }

    public void onError(String host, int err) {
    }

    public void onLeaveChannel(String host) {
    }

    public void onFirstRemoteVideoFrame(String host, int elapsed) {

    }

    //pk接受
    public void onPkRequestAccepted(String host) {
    }

    //pk拒绝
    public void onPkRequestRejected(String host, int errorCode, String message) {
    }

    public void onEngineError(String host) {
    }

    public void onConnecting() {

    }

    public void onReconnecting(){

    }

    public void onLiving() {

    }

    public void onReliving() {

    }

    /**
     * The start and stop outcomes use the StartError and StopCase types from the livebase listener
     * package rather than plain ints.
     */
    public void onLivingError(StartError msgId) {

    }

    public void onLivingStop(StopCase msgId) {
    }

    /**
     * Reports the target bitrate together with the loss rate and rtt values that go with it.
     */
    public void onVideoTargetBps(String host, int target, float lossRate, int rtt) {

    }

    public void onRequestConfigEvent(boolean isSuccess) {
    }

    public void onPlayerFirstPicture(String host) {
    }

    public void onPlayerError(String host, int err) {
    }

    public void onPlayerDecodeVideoSize(String host, int width, int height) {

    }

    public void onPlayerStuttering(String host, int delayTime) {

    }

    public void onPlayerPlaylist(String host, String playlist) {
    }
}
