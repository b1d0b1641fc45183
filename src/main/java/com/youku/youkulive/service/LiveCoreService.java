/*
 * Contract for a live audio/video engine. A caller creates it with initEngine and a vendor key,
 * sets landscape, mirroring and beauty level, registers a LiveEventListener, joins a channel by
 * uid, and asks for a local capture view and per-uid remote views. Progress comes back only
 * through the listener: push-stream states, StartError values for failed starts, StopCase values
 * for why streaming ended, channel events and player statistics keyed by url. Each view factory
 * has a matching release method, leaveChannel ends the channel and destroy ends the engine.
 */
package com.youku.youkulive.service;

import android.content.Context;
import android.view.View;

public interface LiveCoreService {

    /**
     * Values handed to onLivingError to say why a live start failed.
     */
    enum StartError {
        /** 基础库版本过低 */
        SDK_VERSION_ERROR,
        /** 相机不可用 */
        CAMERA_ERROR,
        /** 音频不可用 */
        AUDIO_ERROR,
        /** 推流状态错误 */
        STATE_ERROR,
        /** 连接推流服务器失败 */
        CONNECT_ERROR,
        /** 不支持AudioEffect */
        AUDIO_AEC_ERROR
    }

    /**
     * Values handed to onLivingStop to say why streaming ended.
     */
    enum StopCase {
        /** 主动disconnect导致的stop */
        DISCONNECT,
        /** 网络不可用 */
        NETWORK_OFF,
        /** 后台进程被杀 */
        BACKGROUND_KILL
    }

    /**
     * Events in four groups: push-stream lifecycle (connecting, living, reconnecting, reliving,
     * error, stop), real-time channel events by channel and uid, outcomes of pk requests, and
     * player events keyed by the stream url.
     */
    interface LiveEventListener {
        /**创建连接中*/
        public void onConnecting();
        /**创建连接成功*/
        public void onLiving();
        /**重连中*/
        public void onReconnecting();
        /**重连成功*/
        public void onReliving();
        /**直播状态错误*/
        public void onLivingError(LiveCoreService.StartError startError);
        /**直播结束*/
        public void onLivingStop(LiveCoreService.StopCase stopCase);

        // 实时音视频状态错误信息
        public void onError(String channel, int reason);
        // 已经加入live音视频通道
        public void onJoinChannelSuccess(String channel, String uid);
        // 离开live音视频通道
        public void onLeaveChannel(String channel);
        // 接收到第一帧远程视频流回调
        public void onFirstRemoteVideoFrame(String uid, int width);

        // 连麦申请被拒绝
        public void onPkRequestRejected(String channel, int reason, String extra);
        // 连麦申请被接受
        public void onPkRequestAccepted(String channel);

        // decode视频的宽高回调
        public void onPlayerDecodeVideoSize(String url, int width, int height);
        // 收到首个帧画面回调
        public void onPlayerFirstPicture(String url);
        // 视频卡顿统计回调
        public void onPlayerStuttering(String url, int stutteringTime);
        // 视频错误统计回调
        public void onPlayerError(String url, int errorCode);
        // m3u8
        public void onPlayerPlaylist(String url, String m3u8Url);
        /**实时推流视频码率和帧率变化回调
         * @param uid 用户id
         * @param streamType 码率类型
         * @param fps 帧率
         * @param videoTargetBps 码率
         */
        public void onVideoTargetBps(String uid, int streamType, float fps, int videoTargetBps);

    }

    // 创建音视频引擎
    boolean initEngine(Context context, String vendorKey);
    /**
     * Reports whether initEngine has already set up the engine.
     */
    boolean isEngineInitialized();
    // 配置视频质量及频道
    void setVideoLandscape(boolean landscape);
    // 摄像头镜像状态，仅针对本地
    void setVideoMirror(boolean videoMirror);
    /**
     * Registers the listener that the events above are delivered to.
     */
    void setListener(LiveEventListener listener);
    // 加入音视频频道
    void joinChannel(String channel, String uid);
    /**
     * Returns a View for the local capture; releaseCaptureRenderView undoes it.
     */
    View createCaptureRenderView(Context context);
    /**
     * Returns a View for one remote user's stream; releaseRemoteRenderView takes the same uid to
     * undo it.
     */
    View createRemoteRenderView(Context context, String uid);
    // 特效
    void setBeautyLevel(float level);
    // 音视频管理
    void leaveChannel();
    void releaseCaptureRenderView();
    void releaseRemoteRenderView(String uid);
    /**
     * Final teardown of the engine that initEngine created.
     */
    void destroy();

}
