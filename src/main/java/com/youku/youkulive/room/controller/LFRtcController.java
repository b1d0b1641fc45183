/*
 * Drives one RTC engine for camera preview and live push, keeping local flags that mirror what the
 * engine was asked to do. getRtcEngine creates the engine lazily with this object as its event
 * handler, so engine callbacks land in the overrides at the bottom. Those overrides forward to
 * mRtcEventHandler, and onLiving and onLivingError also go to an optional OnRtcStatusListener. The
 * expected order is configPreview, startPreview, configLive, startLive. onActivityPause and
 * onActivityResume replay leave/join and camera stop/start based on mIsPreview and mIsLiving, and
 * onActivityDestroy tears the engine down.
 */
package com.youku.youkulive.room.controller;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.garbeto.rtc.ILFRtcEngineEventHandler;
import com.garbeto.rtc.LFRtcConfig;
import com.garbeto.rtc.LFRtcEngine;
import com.youku.laifeng.livebase.listener.StartError;
import com.youku.laifeng.livebase.listener.StopCase;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.youkulive.utils.MyLog;

/**
 * Extends the engine's handler type itself so it can pass this to LFRtcEngine.create.
 * mRtcEventHandler is a second, separate handler instance that receives the forwarded calls.
 */
public class LFRtcController extends ILFRtcEngineEventHandler {

    private LFRtcConfig mLFRtcConfig;
    private LFRtcEngine mRtcEngine;

    private TextureView mTextureView;
    private String mRtmpUri;
    private Long mUid;

    private final String mAppId;
    private final boolean mIsRtc;

    private Context mContext;

    private boolean mIsPreview = false;
    private boolean mIsLiving = false;

    /**
     * Only assigned here, so in this code configLive always sets role 1.
     */
    private int mRole = 1;

    /**
     * Starts false, so dynamicStartCamera does nothing until dynamicStopCamera has run once. The
     * pair of checks makes repeated start or stop calls have no extra effect.
     */
    private boolean mIsCameraStopped = false;
    private boolean mIsBeauty = true;
    private boolean mIsMirror = false;
    private boolean mIsMuted = false;
    private boolean mIsTorch = false;
    /**
     * Front-camera flag passed to setVideoProfile in configPreview and flipped by switchCamera. It
     * only affects the view built by the next configPreview that actually creates one.
     */
    private boolean isCameraToFace = true;

    private
    OnRtcStatusListener onRtcStatusListener;

    /**
     * Receives every forwarded engine callback. It overrides nothing, so what each call does comes
     * from the base handler type.
     */
    private ILFRtcEngineEventHandler mRtcEventHandler = new ILFRtcEngineEventHandler() {

    };

    public LFRtcController(Context context, String appId, boolean isRtc) {
        mContext = context;
        mAppId = appId;
        mIsRtc = isRtc;
    }

    /**
     * Creates the engine on first use and caches it. If create throws, the trace is printed and
     * null is returned, and the next call tries again.
     */
    private LFRtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            Log.w("wangjz", "getRtcEngine null");
            try {
                mRtcEngine = LFRtcEngine.create(mContext, mAppId, this, mIsRtc);
            } catch (Exception e) {
                e.printStackTrace();
                mRtcEngine = null;
            }
        }
        return mRtcEngine;
    }

    /**
     * Leaves the channel before stopping the camera. It keeps mIsLiving and mIsPreview set so
     * onActivityResume knows what to restore.
     */
    public void onActivityPause() {
        Log.w("wangjz", "onActivityPause");
        if (mIsLiving) {
            stopLiveImpl();
        }
        if (mIsPreview) {
            dynamicStopCamera();
        }
    }

    /**
     * Restores in the reverse order of pause: camera first, then a rejoin with the stored URI, uid
     * and config.
     */
    public void onActivityResume() {
        Log.w("wangjz", "onActivityResume");
        if (mIsPreview) {
            dynamicStartCamera();
        }
        if (mIsLiving) {
            startLiveImpl();
        }
    }

    /**
     * The flags are cleared first so a later resume restores nothing. Dropping mTextureView lets
     * the next configPreview build a fresh view on a new engine.
     */
    public void onActivityDestroy() {
        Log.w("wangjz", "onActivityDestroy");
        mIsPreview = false;
        mIsLiving = false;
        if (mRtcEngine != null) {
            stopLiveImpl();
            LFRtcEngine.destroy();
            mRtcEngine = null;
            mTextureView = null;
            mIsPreview = false;
        }
    }

    // 预览------------------------------------------
    private boolean mIsLandscape;

    /**
     * Returns the cached view on repeat calls, so isLandscape and the camera choice only apply to
     * the first call after construction or destroy. Without an engine the result is null.
     */
    public View configPreview(boolean isLandscape) {
        if (this.mTextureView != null) {
            return this.mTextureView;
        }

        mIsLandscape = isLandscape;

        if (getRtcEngine() != null) {
            getRtcEngine().setVideoProfile(200, mIsLandscape, false, 0.5f, isCameraToFace);
            getRtcEngine().setAudioProfile(0);
            this.mTextureView = getRtcEngine().createLocalRendererView();
        }

        return this.mTextureView;
    }

    /**
     * mIsPreview is set only when an engine exists, so a failed creation keeps pause and resume
     * from touching the camera.
     */
    public void startPreview() {
        if (getRtcEngine() != null) {
            getRtcEngine().startPreview();
            mIsPreview = true;
        }
    }

    public void enableMNNFaceDetection(String authCode) {
        if (getRtcEngine() != null) {
            getRtcEngine().enableMNNFaceDetection(authCode);
        }
    }

    // 直播------------------------------------------

    public void configLive(String rtmpUri, Long uid) {
        // Only stores values. startLiveImpl reads mRtmpUri, mUid and mLFRtcConfig, so this must
        // run before startLive.
        this.mRtmpUri = rtmpUri;
        this.mUid = uid;

        mLFRtcConfig = new LFRtcConfig();
        mLFRtcConfig.role = mRole;
        mLFRtcConfig.isLoop = false;
        mLFRtcConfig.interactive = false;
    }

    public void startLive() {
        // The mIsLiving guard makes repeated calls join the channel only once.
        if (!mIsLiving) {
            mIsLiving = true;
            startLiveImpl();
        }
    }

    /**
     * Unlike startLive, this leaves the channel even when not living. It then clears the flag so
     * resume won't rejoin.
     */
    public void stopLive() {
        stopLiveImpl();
        mIsLiving = false;
    }

    private void startLiveImpl() {
        getRtcEngine().joinChannel(mRtmpUri, String.valueOf(mUid), mLFRtcConfig);
    }

    private void stopLiveImpl() {
        getRtcEngine().leaveChannel(mRtmpUri, String.valueOf(mUid));
    }

    // 动态接口
    public void dynamicSwapWidthAndHeight(boolean isLandscape) {
        // Acts only when the orientation really changes. For example, going from landscape false
        // to true calls the engine once, and a second true call is ignored.
        if (mIsLandscape != isLandscape) {
            mIsLandscape = isLandscape;

            getRtcEngine().dynamicSwapWidthAndHeight(mIsLandscape);
        }
    }

    public void dynamicStartCamera() {
        MyLog.v("wangjz", "dynamicStartCamera");
        if (mIsCameraStopped) {
            getRtcEngine().dynamicStartCamera();
            mIsCameraStopped = false;
        }
    }

    public void dynamicStopCamera() {
        MyLog.v("wangjz", "dynamicStopCamera");
        if (!mIsCameraStopped) {
            getRtcEngine().dynamicStopCamera();
            mIsCameraStopped = true;
        }
    }


    // 插件----------------------------------------
    public YKMPlugin getPlugin(String pluginId) {
        // Returns null when no engine can be created, so callers must check the result.
        return this.getRtcEngine() != null ? this.getRtcEngine().getPlugin(pluginId) : null;
    }


    // 美颜滤镜------------------------------------
    public void setBeauty(boolean isBeauty) {
        // Uses mRtcEngine directly, so like the setters below it never creates the engine. The
        // flag is updated only when an engine exists, so isBeauty otherwise keeps the old value.
        if (mRtcEngine != null) {
            mIsBeauty = isBeauty;
            mRtcEngine.enableBeauty(mIsBeauty);
        }
    }

    public boolean isBeauty() {
        return mIsBeauty;
    }

    public void setMirror() {
        if (mRtcEngine != null) {
            // Toggles rather than sets, so two calls restore the original mirror state.
            mIsMirror = !mIsMirror;
            mRtcEngine.setMirror(mIsMirror);
        }
    }

    public boolean isMirror() {
        return mIsMirror;
    }

    public void switchCamera() {
        // The mirror flag resets to false even without an engine, but the front-camera flag flips
        // only when the engine actually switches.
        mIsMirror = false;
        if (mRtcEngine != null) {
            isCameraToFace = !isCameraToFace;
            mRtcEngine.switchCamera();
        }
    }

    public boolean isMute() {
        return mIsMuted;
    }

    public void setMute(boolean mute) {
        // Recorded before the null check, so isMute reflects the request even when no engine
        // exists.
        mIsMuted = mute;
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(mute);
        }
    }

    public void focusMode() {

    }

    /**
     * Reports the locally toggled flag, not a value read back from the engine.
     */
    public boolean isTorch() {
        return mIsTorch;
    }

    public void switchTorch() {
        if (mRtcEngine != null) {
            mIsTorch = !mIsTorch;
            mRtcEngine.switchTorch();
        }
    }


    // 回调------------------------------------
    @Override
    public void onJoinChannelSuccess(String channelName, String uid) {
        // Each callback below is forwarded unchanged to mRtcEventHandler.
        mRtcEventHandler.onJoinChannelSuccess(channelName, uid);
    }

    @Override
    public void onError(String channelName, int msgId) {
        mRtcEventHandler.onError(channelName, msgId);
    }

    @Override
    public void onLeaveChannel(String channelName) {
        mRtcEventHandler.onLeaveChannel(channelName);
    }

    @Override
    public void onFirstRemoteVideoFrame(String channelName, int elapsed) {
        mRtcEventHandler.onFirstRemoteVideoFrame(channelName, elapsed);
    }

    @Override
    public void onPkRequestAccepted(String channelName) {
        mRtcEventHandler.onPkRequestAccepted(channelName);
    }

    @Override
    public void onPkRequestRejected(String channelName, int code, String reason) {
        mRtcEventHandler.onPkRequestRejected(channelName, code, reason);
    }

    @Override
    public void onConnecting() {
        mRtcEventHandler.onConnecting();
    }

    @Override
    public void onReconnecting() {
        mRtcEventHandler.onReconnecting();
    }

    @Override
    public void onLiving() {
        // onLiving and onLivingError are the only callbacks also passed to the status listener,
        // and only when one has been set.
        Log.w("wangjz", "onLiving");
        mRtcEventHandler.onLiving();
        if (onRtcStatusListener != null) {
            onRtcStatusListener.onLiving();
        }
    }

    @Override
    public void onReliving() {
        mRtcEventHandler.onReliving();
    }

    @Override
    public void onLivingError(StartError msgId) {
        Log.w("wangjz", "onLivingError");
        mRtcEventHandler.onLivingError(msgId);
        if (onRtcStatusListener != null) {
            onRtcStatusListener.onLivingError(msgId);
        }
    }

    @Override
    public void onLivingStop(StopCase msgId) {
        mRtcEventHandler.onLivingStop(msgId);
    }

    @Override
    public void onVideoTargetBps(String channelName, int bps, float lossRate, int rtt) {
        mRtcEventHandler.onVideoTargetBps(channelName, bps, lossRate, rtt);
    }

    @Override
    public void onPlayerFirstPicture(String channelName) {
        mRtcEventHandler.onPlayerFirstPicture(channelName);
    }

    @Override
    public void onPlayerError(String channelName, int errorType) {
        mRtcEventHandler.onPlayerError(channelName, errorType);
    }

    @Override
    public void onPlayerDecodeVideoSize(String channelName, int width, int height) {
        mRtcEventHandler.onPlayerDecodeVideoSize(channelName, width, height);
    }

    @Override
    public void onPlayerStuttering(String channelName, int duration) {
        mRtcEventHandler.onPlayerStuttering(channelName, duration);
    }

    @Override
    public void onPlayerPlaylist(String channelName, String playlist) {
        mRtcEventHandler.onPlayerPlaylist(channelName, playlist);
    }

    /**
     * Asks the engine when one exists and answers false otherwise. It never creates an engine.
     */
    public boolean hasTorch() {
        if (mRtcEngine != null) {
            return mRtcEngine.hasTorch();
        } else {
            return false;
        }
    }

    public interface OnRtcStatusListener {
        void onLiving();

        void onLivingError(StartError msgId);
    }

    public OnRtcStatusListener getOnRtcStatusListener() {
        return onRtcStatusListener;
    }

    public void setOnRtcStatusListener(OnRtcStatusListener onRtcStatusListener) {
        this.onRtcStatusListener = onRtcStatusListener;
    }

}
