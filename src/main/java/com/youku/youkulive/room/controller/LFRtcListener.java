/*
 * Declares callbacks for channel joins, errors and leaves, PK request replies, live push state,
 * video bitrate targets and player events. The method names and parameter lists match the handler
 * callbacks LFRtcController overrides, except that this interface has no onReliving. The
 * controller shown does not implement this interface.
 */
package com.youku.youkulive.room.controller;

import com.youku.laifeng.livebase.listener.StartError;
import com.youku.laifeng.livebase.listener.StopCase;

public interface LFRtcListener {
    /**
     * The channel callbacks carry the channel name as their first argument, while the live push
     * state callbacks below take none.
     */
    void onJoinChannelSuccess(String channelName, String uid);

    void onError(String channelName, int errCode);

    void onLeaveChannel(String channelName);

    void onFirstRemoteVideoFrame(String channelName, int elapsed);

    void onPkRequestAccepted(String channelName);

    void onPkRequestRejected(String channelName, int rejectCode, String msg);

    //**********直播状态************
    void onConnecting();

    void onReconnecting();

    void onLiving();

    /**
     * Start failures and stop reasons arrive as StartError and StopCase values rather than int
     * codes.
     */
    void onLivingError(StartError msgId);

    void onLivingStop(StopCase msgId);

    //**********码率*************
    void onVideoTargetBps(String channelName, int tagetVideoBps, float lostrate, int rtt);

    //************播放器回调**********
    void onPlayerFirstPicture(String channelName);

    void onPlayerError(String channelName, int error);

    void onPlayerDecodeVideoSize(String channelName, int width, int height);

    void onPlayerStuttering(String channelName, int durationMs);

    void onPlayerPlaylist(String channelName, String taskStr);

}
