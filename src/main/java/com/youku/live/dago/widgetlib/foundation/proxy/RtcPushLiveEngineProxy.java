/*
 * Wraps a push-flow engine behind the proxy interface and keeps a "current" and a "target" state
 * for preview and for live, so requests made before the engine or surface is ready are replayed
 * later. startPreview ends in prepareEngine, which builds the engine around the TextureView
 * through getPushflowEngine, starts capture, notifies the preview callback and then replays
 * startLive if live was requested. startLive picks the RTC, RTMP or RTP path from the
 * qualification type. Engine callbacks are forwarded to the live callback on the main thread.
 * Camera callbacks track whether the camera is open so a camera switch can wait until it is.
 */
package com.youku.live.dago.widgetlib.foundation.proxy;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.taobao.tao.log.TLog;
import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.alix.listener.OnAlixPushflowListener;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.alix.model.AlixPushMode;
import com.youku.alix.push.OnCameraListener;
import com.youku.alixpush.impl.AlixPushflowEngineImpl;
import com.youku.alixpush.utils.AlixCameraInfo;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.constants.Constants;
import com.youku.live.dago.widgetlib.wedome.utils.UIUtils;
import com.youku.live.dsl.toast.ToastUtil;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.utils.YKMTypeDefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the engine's camera listener as well as the proxy: getPushflowEngine and prepareEngine
 * register this object, and releaseFlowEngine unregisters it.
 */
public class RtcPushLiveEngineProxy implements IPushLiveEngineProxy, OnCameraListener {

    private final Context                                   mContext;
    private final RtcConfig                                 mRtcConfig;
    /**
     * Main-looper handler that engine and camera callbacks post to when they arrive on another
     * thread.
     */
    private final Handler                                   mHandler;
    /**
     * Created lazily by getPushflowEngine and set to null by releaseFlowEngine; most camera and
     * effect methods return false or a default while it is null.
     */
    private       AlixPushflowEngineImpl                    mPushflowEngine;
    private       IPushLiveEngineProxy.PreviewProtocol      mPreviewProtocol;
    private       IPushLiveEngineProxy.LiveProtocol         mLiveProtocol;
    /**
     * The TextureView the current engine was built with; startPreview and stopPreview compare it
     * by identity, not by equality.
     */
    private       TextureView                               mPreviewTexture;
    /**
     * Last qualification passed to startLive, kept so prepareEngine and startPreview can replay
     * the live start once a new engine exists.
     */
    private       Qualification                             mQualification;
    /**
     * Each current state tracks what the engine has actually reached, and each target state tracks
     * what the caller asked for; a pending request is one where they differ.
     */
    private       int                                       mCurrentPreviewState  = STATE_INIT;
    private       int                                       mTargetPreviewState   = STATE_INIT;
    private       int                                       mCurrentLiveState     = STATE_INIT;
    private       int                                       mTargetLiveState      = STATE_INIT;
    /**
     * Holds the last engine error so the runnable posted from onError can read it; it stays
     * Integer.MIN_VALUE until the first error.
     */
    private       int                                       errorCode             = Integer.MIN_VALUE;
    /**
     * These three flags cache what was last sent to the engine; the engine is not asked for them,
     * and stopEngine sets them back to false.
     */
    private       boolean                                   isMute                = false;
    private       boolean                                   isBeauty              = false;
    private       boolean                                   isTorch               = false;
    /**
     * Volatile because the camera callbacks write it and switchCamera reads it, possibly from
     * different threads.
     */
    private volatile boolean                                   isCameraOpen          = false;
    private volatile boolean                                   needPendingSwitch = false; // 相机未打开时记下切换请求，打开后再切换camera
    /**
     * Each callback logs, then forwards to mLiveProtocol on the main thread: directly if already
     * there, otherwise through mHandler. The posted runnables check for null again because the
     * protocol can be replaced or cleared before they run.
     */
    private          OnAlixPushflowListener                    mOnAlixPushflowListener    = new OnAlixPushflowListener() {

        @Override
        public void onLiving() {
            TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onLiving");
            // Live state moves to LIVING only here; startRtcLive and the other start methods only
            // reach START_LIVE.
            mCurrentLiveState = STATE_LIVING;
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onLive(mPreviewTexture);
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onLive(mPreviewTexture);
                        }
                    }
                });
            }
        }

        @Override
        public void onError(int error) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy OnAlixPushflowListener onError:" + error);
            // All four states become ERROR, so startLive's guard refuses further starts until
            // endLive or stopEngine resets the live states to INIT.
            mCurrentPreviewState = STATE_ERROR;
            mTargetPreviewState  = STATE_ERROR;
            mCurrentLiveState    = STATE_ERROR;
            mTargetLiveState     = STATE_ERROR;
            errorCode            = error;
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onError(Constants.Error.ERROR_PUSH_FLOW, errorCode);
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onError(Constants.Error.ERROR_PUSH_FLOW, errorCode);
                        }
                    }
                });
            }
        }

        @Override
        public void onConnecting() {
            TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onConnecting");
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onConnecting();
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onConnecting();
                        }
                    }
                });
            }
        }

        @Override
        public void onReconnecting() {
            TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onReconnecting");
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onReconnecting();
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onReconnecting();
                        }
                    }
                });
            }
        }

        @Override
        public void onReLiving() {
            TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onReLiving");
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onReLiving();
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onReLiving();
                        }
                    }
                });
            }
        }

        @Override
        public void onNetStatus(final AlixLiveNetStatus stats) {
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onNetStatus(stats);
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onNetStatus(stats);
                        }
                    }
                });
            }
        }

        @Override
        public void onStopLiveResult(final int result) {
            TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onStopLiveResult:" + result);
            if (UIUtils.isInMainThread()) {
                if (mLiveProtocol != null) {
                    mLiveProtocol.onStopLiveResult(result);
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveProtocol != null) {
                            mLiveProtocol.onStopLiveResult(result);
                        }
                    }
                });
            }
        }
    };
    /**
     * A single reusable runnable, so notifyPreview can post it without allocating; it reads
     * mPreviewTexture when it runs, not when it is posted.
     */
    private Runnable mPreviewNotifier         = new Runnable() {
        @Override
        public void run() {
            if (mPreviewProtocol != null) {
                mPreviewProtocol.onPreview(mPreviewTexture);
            }
        }
    };

    /**
     * No engine is built here; the first call that needs one creates it.
     */
    public RtcPushLiveEngineProxy(Context context, RtcConfig rtcConfig) {
        mContext = context;
        mRtcConfig = rtcConfig;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开启预览
     *
     * @param textureView 要设置的 TextureView
     */
    @Override
    public void startPreview(TextureView textureView) {
        // Rejects a null view, and a repeat call with the same view while already previewing.
        // After stopPreview the state is SURFACE_AVAILABLE, so the same view is accepted again.
        if (textureView == null || mCurrentPreviewState == STATE_PREVIEWING && textureView == mPreviewTexture) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy startPreview fail");
            return;
        }
        // Whatever it held before, the preview target is now PREVIEWING.
        mTargetPreviewState = mTargetPreviewState == STATE_PREVIEWING ? mTargetPreviewState : STATE_PREVIEWING;
        if (mPreviewTexture == null) {
            mCurrentPreviewState = STATE_INIT;
        } else if (mPreviewTexture != textureView) {
            // The engine is bound to the view it was constructed with, so a new view needs a new
            // engine. stopEngine also resets the live target to INIT, so a requested live is not
            // replayed after a view change; only the preview target is restored on the next lines.
            stopEngine();
            mCurrentPreviewState = STATE_INIT;
            mTargetPreviewState = STATE_PREVIEWING;
            mPreviewTexture = null;
        }
        // Fast path for the same view with a live engine, such as startPreview after stopPreview:
        // capture restarts and the preview is notified without rebuilding the engine.
        if (mPreviewTexture == textureView && mPushflowEngine != null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy same texture");
            mCurrentPreviewState = STATE_SURFACE_AVAILABLE;
            if (mTargetPreviewState == STATE_PREVIEWING) {
                startCapture();
                mCurrentPreviewState = STATE_PREVIEWING;
                notifyPreview();
            }
            if (mTargetLiveState == STATE_LIVING) {
                startLive(mQualification);
            }
        } else {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy different texture");
            // A different view, or the same view after the engine was released: for example, after
            // an external stopEngine the states are INIT, so prepareEngine builds a fresh engine
            // for the same view.
            mPreviewTexture = textureView;
            /* start preview if has not start */
            if (mCurrentPreviewState == STATE_INIT || mPreviewTexture.getParent() == null) {
                TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy prepareEngine");
                prepareEngine(mPreviewTexture);
            } else if (mCurrentPreviewState == STATE_SURFACE_AVAILABLE) {
                TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy notify preview directly");
                mCurrentPreviewState = STATE_PREVIEWING;
                startCapture();
                notifyPreview();

            }
        }
    }

    /**
     * 关闭预览
     *
     * @param textureView 要设置的 TextureView
     */
    @Override
    public boolean stopPreview(TextureView textureView) {
        // A null argument means the current view. Only a different, non-null view is rejected; the
        // engine is kept, so a later startPreview with the same view takes the fast path.
        if (textureView != null && textureView != mPreviewTexture) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy stopPreview fail, textureView is not right");
            return false;
        }
        stopCapture();
        mCurrentPreviewState = STATE_SURFACE_AVAILABLE;
        mTargetPreviewState = STATE_SURFACE_AVAILABLE;
        return true;
    }

    @Override
    public boolean startLive(Qualification qualification) {
        boolean result = true;
        // The request is stored before the guard, so a call that cannot start now is still
        // remembered and replayed by prepareEngine or the startPreview fast path.
        mQualification = qualification;
        mTargetLiveState = STATE_LIVING;
        // Returns true without starting when live state is starting, living or in error. Example:
        // the second of two quick startLive calls finds START_LIVE and returns early.
        if (mCurrentLiveState != STATE_INIT) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy startLive fail, mCurrentLiveState is not STATE_INIT");
            return result;
        }
        // Type 1 is RTC, 2 is RTMP and 3 is RTP; any other value returns false. The qualification
        // is dereferenced here, so callers must pass a non-null one.
        if (qualification.type == 1) {
            result = startRtcLive(qualification);
        } else if (qualification.type == 2) {
            result = startRtmpLive(qualification);
        } else if (qualification.type == 3) {
            result = startRtpLive(qualification);
        } else {
            result = false;
        }
        return result;
    }

    private boolean startRtcLive(Qualification qualification) {
        // If no engine exists yet, one is created with a null view; a later startPreview releases
        // it in prepareEngine and replays this start on the new engine.
        AlixPushflowEngineImpl pushflowEngine = getPushflowEngine(null);
        if (pushflowEngine == null || qualification.type != 1 || qualification.rtcInfo == null || qualification.rtcInfo.alixAuthInfo == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy startRtcLive fail");
            return false;
        }

        // RTC passes 0 as the bitrate argument, while the RTMP and RTP paths pass their configured
        // maxBps.
        boolean ret = pushflowEngine.startLive(qualification.transformRtcLiveInfo(), 0);
        if (ret) {
            // Only a successful start moves the state; on false it stays INIT, so a later
            // startLive can try again.
            mCurrentLiveState = STATE_START_LIVE;
        }
        return ret;
    }

    private boolean startRtmpLive(Qualification qualification) {
        AlixPushflowEngineImpl pushflowEngine = getPushflowEngine(null);
        if (pushflowEngine == null || qualification.type != 2 || qualification.rtmpInfo == null || TextUtils.isEmpty(qualification.rtmpInfo.rtmpStreamUrl)) {
            return false;
        }
        boolean ret = pushflowEngine.startLive(qualification.transformRtmpLiveInfo(), qualification.rtmpInfo.maxBps);
        if (ret) {
            mCurrentLiveState = STATE_START_LIVE;
        }
        return ret;
    }

    private boolean startRtpLive(Qualification qualification) {
        AlixPushflowEngineImpl pushflowEngine = getPushflowEngine(null);
        if (pushflowEngine == null || qualification.type != 3 || qualification.rtpInfo == null || TextUtils.isEmpty(qualification.rtpInfo.rtpStreamUrl)) {
            return false;
        }
        boolean ret = pushflowEngine.startLive(qualification.transformRtpLiveInfo(), qualification.rtpInfo.maxBps);
        if (ret) {
            mCurrentLiveState = STATE_START_LIVE;
        }
        return ret;
    }

    /**
     * 关闭直播
     */
    @Override
    public void endLive() {
        // Both live states return to INIT even without an engine, which clears an ERROR state so
        // the next startLive passes its guard; preview states are untouched.
        if (mPushflowEngine != null) {
            mPushflowEngine.stopLive();
        }
        mCurrentLiveState = STATE_INIT;
        mTargetLiveState = STATE_INIT;
    }

    /**
     * The view argument matters only when the engine is created; on later calls it is ignored.
     * Config type 0 selects the smooth camera pipeline and any other value the plain camera
     * pipeline, and pushEngineParams are merged afterwards, so a key_PipelineType in them
     * overrides that choice. Without a config, no pipeline key is sent.
     */
    private AlixPushflowEngineImpl getPushflowEngine(TextureView textureView) {
        if (mPushflowEngine == null) {
            Map<String, Object> extras = new HashMap<>();
            if (mRtcConfig != null) {
                if (mRtcConfig.type == 0) {
                    extras.put("key_PipelineType", YKMTypeDefs.PipelineType.PIPELINE_CAMERA_SMOOTH);
                } else {
                    extras.put("key_PipelineType", YKMTypeDefs.PipelineType.PIPELINE_CAMERA);
                }
                if (mRtcConfig != null && mRtcConfig.pushEngineParams != null && mRtcConfig.pushEngineParams.size() > 0) {
                    extras.putAll(mRtcConfig.pushEngineParams);
                }
            }
            if (mPushflowEngine == null) {
                mPushflowEngine = new AlixPushflowEngineImpl(mContext, AlixPushMode.AlixPushModeAliRTCVideo, textureView, extras);
                // Callbacks are wired at creation, so engines built with a null view by startLive
                // or setExtraParams still report to this proxy.
                mPushflowEngine.setAlixPushflowListener(mOnAlixPushflowListener);
                mPushflowEngine.setCameraListener(this);
            }
        }
        return mPushflowEngine;
    }

    /**
     * 关闭engine并重置状态
     */
    @Override
    public void stopEngine() {
        // Full reset: the engine is released and every state and flag returns to its initial
        // value, but mPreviewTexture is kept, so the next startPreview with the same view rebuilds
        // the engine through prepareEngine.
        releaseFlowEngine();
        mCurrentPreviewState = STATE_INIT;
        mTargetPreviewState = STATE_INIT;
        mCurrentLiveState = STATE_INIT;
        mTargetLiveState = STATE_INIT;
        isMute = false;
        isBeauty = false;
        isTorch = false;
    }

    /**
     * Capture is stopped first because stopCapture works through the field, which is still set at
     * that point. Listeners are detached before the field is cleared so late engine callbacks no
     * longer reach this proxy. State fields are left for the callers to reset.
     */
    private void releaseFlowEngine() {
        if (mPushflowEngine != null) {
            stopCapture();
            mPushflowEngine.stopLive();
            mPushflowEngine.releaseLive();
            mPushflowEngine.setAlixPushflowListener(null);
            mPushflowEngine.setCameraListener(null);
            mPushflowEngine = null;
        }
    }

    /**
     * 获取预览状态
     */
    @Override
    public int getPreviewState() {
        return mCurrentPreviewState;
    }

    /**
     * 获取直播状态
     */
    @Override
    public int getLiveState() {
        return mCurrentLiveState;
    }

    /**
     * 获取直播 engine
     */
    @Override
    public IAlixPushflowEngine getAlixPushflowEngine() {
        // Returns null before the first engine is created and after a release.
        return mPushflowEngine;
    }

    /**
     * 设置直播回调
     *
     * @param liveProtocol 直播回调
     */
    @Override
    public void setLiveProtocol(IPushLiveEngineProxy.LiveProtocol liveProtocol) {
        mLiveProtocol = liveProtocol;
    }

    /**
     * 设置预览回调
     *
     * @param previewProtocol 预览回调
     */
    @Override
    public void setPreviewProtocol(IPushLiveEngineProxy.PreviewProtocol previewProtocol) {
        mPreviewProtocol = previewProtocol;
    }

    /**
     * 设置摄像头显示旋转角度
     *
     * @param surfaceOrientation see {@value android.view.Surface#ROTATION_0} etc.
     */
    @Override
    public boolean setCameraDisplayRotation(final int surfaceOrientation) {
        boolean value = false;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy setCameraDisplayRotation fail");
            return value;
        }
        mPushflowEngine.setCameraDisplayRotation(surfaceOrientation);
        // The screen-lock flag sent to the engine is true only for ROTATION_0; for example,
        // ROTATION_90 sends false.
        final boolean isDefaultOrientation = surfaceOrientation == Surface.ROTATION_0;
        mPushflowEngine.setExtraParams(new HashMap<Object, Object>() {
            {
                put("key_setScreenLockStateForCamera", isDefaultOrientation);
            }
        });
        value = true;
        return value;
    }

    /**
     * @param mute 是否静音，对于直播推流，true：静音，false：开启声音
     */
    @Override
    public boolean setMute(boolean mute) {
        boolean result = true;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy setMute fail");
            return false;
        }

        // The cached flag changes only when an engine exists, so isMute keeps its old value after
        // a failed call.
        isMute = mute;
        mPushflowEngine.mute(mute);
        return result;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean switchCamera() {
        boolean result = false;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy switchCamera fail");
            return result;
        }
        // With the camera not yet open, the request is only recorded and true is returned.
        // onCameraOpen later posts switchCamera, which then finds isCameraOpen true and performs
        // the switch. Several early calls collapse into one switch because the record is a single
        // flag.
        if (!isCameraOpen) {
            needPendingSwitch = true;
            return true;
        }
        mPushflowEngine.setExtraParams(new HashMap<Object, Object>() {
            {
                put("key_switchCamera", null);
            }
        });
        // The local torch flag is cleared on every switch; the engine's torch is not queried.
        isTorch = false;
        needPendingSwitch = false;  // 重置
        result = true;
        return result;
    }

    @Override
    public boolean isFrontCamera() {
        boolean result = false;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy isFrontCamera fail");
            return result;
        }
        // Asked of the engine on every call; a missing or mistyped camera info gives false.
        AlixCameraInfo alixCameraInfo = getCameraInfo();
        if (alixCameraInfo != null && alixCameraInfo.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean switchTorch() {
        boolean result = true;
        // Needs an engine and a flash-capable camera. The toggle is then sent without a value and
        // the local flag is flipped, so isTorch reflects the calls made since the last switch or
        // reset, not a value read from the engine.
        if (mPushflowEngine == null || !hasTorch()) {
            return false;
        }
        mPushflowEngine.setExtraParams(new HashMap<Object, Object>() {
            {
                put("key_switchTorch", null);
            }
        });
        isTorch = !isTorch;
        return result;
    }

    @Override
    public boolean isTorch() {
        return isTorch;
    }

    @Override
    public boolean hasTorch() {
        boolean result = false;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy hasTorch fail");
            return result;
        }
        // Flash support comes from the engine's camera info; without that info, false is returned.
        AlixCameraInfo alixCameraInfo = getCameraInfo();
        if (alixCameraInfo != null) {
            result = alixCameraInfo.supportFlash;
        }
        return result;
    }

    /**
     * Queries the engine by sending a map with the key and reading the same key from the returned
     * map. It dereferences mPushflowEngine, so every caller checks for null first; a missing entry
     * or one of another type gives null.
     */
    @Nullable
    private AlixCameraInfo getCameraInfo() {
        AlixCameraInfo alixCameraInfo = null;
        Map<Object, Object> result = mPushflowEngine.getExtraParams(new HashMap<Object, Object>() {
            {
                put("key_getCameraInfo", null);
            }
        });
        if (result != null && result.get("key_getCameraInfo") instanceof AlixCameraInfo) {
            alixCameraInfo = (AlixCameraInfo) result.get("key_getCameraInfo");
        }
        return alixCameraInfo;
    }

    @Override
    public boolean isMirror() {
        boolean value = false;
        if (mPushflowEngine == null) {
            return value;
        }
        // Same request-and-reply pattern as getCameraInfo; a missing or non-Boolean reply gives
        // false.
        Map<Object, Object> result = mPushflowEngine.getExtraParams(new HashMap<Object, Object>() {
            {
                put("key_isMirror", null);
            }
        });
        if (result != null && result.get("key_isMirror") instanceof Boolean) {
            value = (boolean) result.get("key_isMirror");
        }
        return value;
    }

    @Override
    public boolean setMirror(final boolean mirror) {
        boolean value = false;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy setMirror fail");
            return value;
        }
        mPushflowEngine.setExtraParams(new HashMap<Object, Object>() {
            {
                // The mirror flag is sent as is, and true is returned once the engine accepts the
                // call; nothing is cached locally.
                put("key_mirror", mirror);
            }
        });
        value = true;
        return value;
    }

    @Override
    public boolean setBeautySwitch(boolean on) {
        boolean value = false;
        if (mPushflowEngine == null) {
            TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy setBeautySwitch fail");
            return value;
        }
        // On sends 0.5 and off sends 0.0 for both smoothing and whitening, as two separate calls.
        // The map is cleared between them so the second call carries only the whitening key.
        isBeauty = on;
        Map<Object, Object> map = new HashMap<>();
        map.put("key_setSmoothRatio", isBeauty ? 0.5F : 0.0F);
        mPushflowEngine.setExtraParams(map);

        map.clear();
        map.put("key_setWhitenRatio", isBeauty ? 0.5F : 0.0F);
        mPushflowEngine.setExtraParams(map);
        return true;
    }

    @Override
    public boolean isBeautySwitchOn() {
        return isBeauty;
    }

    @Override
    public MediaSDKBeautyMainView getBeautyView() {
        // Null while there is no engine, or when the engine replies with something other than a
        // beauty view.
        MediaSDKBeautyMainView mainView = null;
        if (mPushflowEngine == null) {
            return mainView;
        }
        Map<Object, Object> result = mPushflowEngine.getExtraParams(new HashMap<Object, Object>() {
            {
                put("key_getBeautyView", null);
            }
        });
        if (result != null && result.get("key_getBeautyView") instanceof MediaSDKBeautyMainView) {
            mainView = (MediaSDKBeautyMainView) result.get("key_getBeautyView");
        }
        return mainView;
    }

    @Override
    public void setExtraParams(Map<Object, Object> extraParams) {
        // Unlike the other setters, this one creates the engine (with a null view) if none exists;
        // startCapture and stopCapture also use it for image-pipeline commands.
        AlixPushflowEngineImpl pushflowEngine = getPushflowEngine(null);
        if (pushflowEngine != null) {
            pushflowEngine.setExtraParams(extraParams);
        }
    }

    @Override
    public boolean isBackCamera() {
        if (mPushflowEngine == null) {
            return false;
        }
        // Unknown camera info gives false, so isFrontCamera and isBackCamera can both be false.
        AlixCameraInfo alixCameraInfo = getCameraInfo();
        return alixCameraInfo != null && alixCameraInfo.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    private void prepareEngine(TextureView textureView) {
        // The old engine is always released because a view can only be bound at construction. A
        // live state of START_LIVE or LIVING is reset to INIT so that the replayed startLive below
        // passes its guard; ERROR is left as is, so a replay after an error is refused.
        releaseFlowEngine();
        if (mCurrentLiveState == STATE_START_LIVE || mCurrentLiveState == STATE_LIVING) {
            mCurrentLiveState = STATE_INIT;
        }
        AlixPushflowEngineImpl pushflowEngine = getPushflowEngine(textureView);
        pushflowEngine.setCameraListener(this);
        // PREVIEW_START is immediately replaced by SURFACE_AVAILABLE, and then by PREVIEWING when
        // preview was requested, so callers reading the state afterwards see one of the later two.
        mCurrentPreviewState = STATE_PREVIEW_START;
        pushflowEngine.setAlixPushflowListener(mOnAlixPushflowListener);
        mCurrentPreviewState = STATE_SURFACE_AVAILABLE;
        if (mTargetPreviewState == STATE_PREVIEWING) {
            startCapture();
            mCurrentPreviewState = STATE_PREVIEWING;
            notifyPreview();
        }
        // The live start replays only after capture has started, using the stored qualification.
        if (mTargetLiveState == STATE_LIVING) {
            startLive(mQualification);
        }
    }

    /**
     * Image-pipeline mode is detected only from pushEngineParams, not from the config type.
     * Example: params holding PIPELINE_IMAGE send key_startImageProcess=true instead of starting
     * camera capture.
     */
    private void startCapture() {
        if (mPushflowEngine != null) {
            /* 图像管线时启动图像处理，否则启动相机采集 */
            if (mRtcConfig != null && mRtcConfig.pushEngineParams != null && mRtcConfig.pushEngineParams.get("key_PipelineType") instanceof YKMTypeDefs.PipelineType) {
                YKMTypeDefs.PipelineType type = (YKMTypeDefs.PipelineType) mRtcConfig.pushEngineParams.get("key_PipelineType");
                if (type == YKMTypeDefs.PipelineType.PIPELINE_IMAGE) {
                    Map<Object, Object> result = new HashMap<>();
                    result.put("key_startImageProcess", true);
                    setExtraParams(result);
                    return;
                }
            }
            mPushflowEngine.startCapture();
        }
    }

    /**
     * Mirrors startCapture: in image-pipeline mode the stop command is sent with a null value, and
     * otherwise camera capture is stopped; nothing happens without an engine.
     */
    private void stopCapture() {
        if (mPushflowEngine != null) {
            /* 图像管线时停止图像处理，否则停止相机采集 */
            if (mRtcConfig != null && mRtcConfig.pushEngineParams != null && mRtcConfig.pushEngineParams.get("key_PipelineType") instanceof YKMTypeDefs.PipelineType) {
                YKMTypeDefs.PipelineType type = (YKMTypeDefs.PipelineType) mRtcConfig.pushEngineParams.get("key_PipelineType");
                if (type == YKMTypeDefs.PipelineType.PIPELINE_IMAGE) {
                    Map<Object, Object> result = new HashMap<>();
                    result.put("key_stopImageProcess", null);
                    setExtraParams(result);
                    return;
                }
            }
            mPushflowEngine.stopCapture();
        }
    }

    /**
     * The preview callback always runs on the main thread: directly if already there, otherwise
     * posted.
     */
    private void notifyPreview() {
        if (UIUtils.isInMainThread()) {
            mPreviewNotifier.run();
        } else {
            mHandler.post(mPreviewNotifier);
        }
    }

    /**
     * The pending switch is posted rather than called inline, so it runs on the main thread after
     * this callback returns, with isCameraOpen already true.
     */
    @Override
    public void onCameraOpen() {
        isCameraOpen = true;
        /* 相机打开后执行挂起的切换请求 */
        if (needPendingSwitch) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchCamera();
                }
            });
        }
        TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onCameraOpen");
    }

    @Override
    public void onCameraError(int error) {
        // Marks the camera closed so later switches are deferred; codes 1 to 4 show a toast, and
        // any other code is only logged.
        isCameraOpen = false;
        TLog.loge("android_rtc_core", "RtcPushLiveEngineProxy onCameraError:" + error);
        switch (error) {
            case 1:
                ToastUtil.showToast(mContext, "你的相机不支持直播");
                break;

            case 2:
                ToastUtil.showToast(mContext, "您的设备没有摄像头不能直播哦");
                break;

            case 3:
                ToastUtil.showToast(mContext, "您的相机不可用，请检查麦克风是否被其他第三方软件禁用");
                break;

            case 4:
                ToastUtil.showToast(mContext, "你的相机不可用，请检查相机是否被其他第三方软件禁用");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange() {
        // A completed camera change leaves the camera open, so the next switchCamera runs
        // immediately.
        isCameraOpen = true;
        TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onCameraChange");
    }

    @Override
    public void onCameraData(byte[] bytes, Camera camera) {

    }

    @Override
    public void onCameraClose() {
        // Until the next onCameraOpen or onCameraChange, switchCamera only records the request.
        isCameraOpen = false;
        TLog.logd("android_rtc_core", "RtcPushLiveEngineProxy onCameraClose");
    }
}
