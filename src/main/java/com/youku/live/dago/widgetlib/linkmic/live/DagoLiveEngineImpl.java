/*
 * Drives a single LFLiveController through camera preview and stream push, keeping a current and a
 * target state for each. The target states let requests made before the render surface exists be
 * replayed once it does. startPreview binds a TextureView and, through prepareLiveController,
 * registers a surface listener. When the surface becomes available, that listener starts the
 * preview and, if a push was requested, calls startLive again. Push progress and errors arrive
 * through the OnLiveListener callbacks, which update the states and forward them to
 * DagoLiveEngineListener on the main thread. Camera facing and beauty settings are kept in fields
 * and reapplied whenever the pipeline is set up again.
 */
package com.youku.live.dago.widgetlib.linkmic.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.taobao.tao.log.TLog;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.LFLiveNetStatus;
import com.youku.laifeng.livebase.listener.OnLiveListener;
import com.youku.lflivecontroller.LFLiveController;
import com.youku.live.dago.widgetlib.linkmic.DagoLinkMicConfig;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.utils.YKMFECameraInfo;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.listener.YKMTextureViewListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.ykmediasdk.utils.YKMTypeDefs;

public class DagoLiveEngineImpl implements DagoLiveEngine, OnLiveListener {

    private static final String TAG = "YoukuLiveEngineImpl";

    /**
     * Preview states use the 10s and live states the 20s, but the numbers are not in flow order: a
     * surface becoming available (11) follows pipeline setup (10). STATE_INIT and STATE_ERROR are
     * shared by both groups.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_SURFACE_AVAILABLE = 11;
    public static final int STATE_PREVIEW_START = 10;
    public static final int STATE_PREVIEWING = 12;

    public static final int STATE_START_LIVE = 20;
    public static final int STATE_LIVING = 21;

    public static final int STATE_ERROR = 100;

    private final Context mContext;
    private final DagoLinkMicConfig mDagoLinkMicConfig;

    private LFLiveController lfLiveController;
    /**
     * Current states record what the controller has reached. Target states record what the caller
     * asked for, and startPreview and the surface callback compare the two to decide what to
     * resume.
     */
    private int mCurrentPreviewState = 0;
    private int mTargetPreviewState = STATE_INIT;
    private int mCurrentLiveState = 0;
    private int mTargetLiveState = STATE_INIT;

    /**
     * Cached settings. isBeautyOn and isFrontCamera are pushed back into the controller on every
     * pipeline setup, so they survive a stopLive teardown.
     */
    private boolean isBeautyOn = false;
    private boolean isFrontCamera = true;
    private MediaSDKBeautyMainView mMediaSDKBeautyMainView;

    private boolean isMute = false;
    private boolean isTorch = false;

    private TextureView mPreviewTexture;
    private LiveStreamInfo mLiveStreamInfo;
    private final DagoLiveEngineListener mDagoLiveEngineListener;

    private Handler mHandler;

    public DagoLiveEngineImpl(Context context, DagoLinkMicConfig dagoLinkMicConfig, DagoLiveEngineListener dagoLiveEngineListener) {
        this.mContext = context;
        this.mDagoLinkMicConfig = dagoLinkMicConfig;
        this.mDagoLiveEngineListener = dagoLiveEngineListener;
        // Notifications raised off the main thread are posted through this main-looper handler.
        mHandler = new Handler(Looper.getMainLooper());
        lfLiveController = new LFLiveController(mContext);
        // The beauty view is taken once, from the controller built just above, and
        // getBeautyMainView returns this same reference.
        mMediaSDKBeautyMainView = lfLiveController.getBeautyView();
    }

    @Override
    public void setBeautySwitch(boolean isOn) {
        isBeautyOn = isOn;
        // Only config type 0 uses the smoothing pipeline, so other types just record the flag. On
        // sets a fixed 0.5 for both smoothing and whitening; off sets both to 0.
        if (lfLiveController != null && mDagoLinkMicConfig.type == 0) {
            if (isBeautyOn) {
                lfLiveController.setSmoothRatio(0.5f);
                lfLiveController.setWhitenRatio(0.5f);
            } else {
                lfLiveController.setSmoothRatio(0f);
                lfLiveController.setWhitenRatio(0f);
            }
        }
    }

    @Override
    public void setMuted(boolean mute) {
        isMute = mute;
        if (lfLiveController != null) {
            lfLiveController.mute(mute);
        }
    }

    @Override
    public boolean isBeautySwitchOn() {
        return isBeautyOn;
    }

    @Override
    public void startPreview(TextureView textureView) {
        TLog.logi(TAG, "startPreview  mCurrentPreviewState-->" + mCurrentPreviewState);
        if (null == textureView) {
            return;
        }
        // The target is recorded even when nothing else happens below, so the surface callback
        // starts the preview once the surface appears.
        mTargetPreviewState = STATE_PREVIEWING;

        if (mCurrentPreviewState == STATE_PREVIEWING && textureView == mPreviewTexture) { //same preview window
            return;
        }

        if (mPreviewTexture == null) {
            mCurrentPreviewState = 0;
        } else {
            // Switching views tears down the whole session via stopLive, which also resets the
            // target to INIT. The target is therefore set to PREVIEWING again afterwards. Any
            // running push stops and is not restarted here.
            if (mPreviewTexture != textureView) {// new preview view: release the old one first
                TLog.logi("android_linkmic", "startPreview stopLive invoke");
                stopLive();
                mCurrentPreviewState = 0;
                mTargetPreviewState = STATE_PREVIEWING;
            }
        }
        mPreviewTexture = textureView;
        // A fresh or torn-down session, or a view with no parent, gets a full pipeline setup and
        // then waits for onSurfaceAvailable. After stopPreview the state is SURFACE_AVAILABLE, so
        // calling again with the same attached view restarts preview directly: 11 becomes 12 and
        // the listener is told. In PREVIEW_START the work is left to the surface callback.
        if (mCurrentPreviewState == STATE_INIT
                || (mPreviewTexture != null && mPreviewTexture.getParent() == null)) {
            prepareLiveController(mPreviewTexture);
        } else if (mCurrentPreviewState == STATE_SURFACE_AVAILABLE) {
            lfLiveController.startPreview();
            mCurrentPreviewState = STATE_PREVIEWING;
            notifyPreview();
        }
    }

    @Override
    public boolean switchCamera() {
        boolean isOK = false;
        if (lfLiveController != null) {
            lfLiveController.switchCamera();
            // Facing is read back from the controller rather than toggled locally, so the stored
            // value matches the real camera when prepareLiveController reapplies it.
            isFrontCamera = isFrontCameraFromController();
            TLog.logi("android_linkmic", "switchCamera frontState by manual to " + isFrontCamera);
            // The torch flag is cleared when the newly selected camera reports no flash.
            if (!hasTorch()) {
                isTorch = false;
            }
            isOK = true;
        }
        return isOK;
    }

    private boolean isFrontCameraFromController() {
        if (lfLiveController != null && lfLiveController.getCameraInfo() != null) {
            // A cameraFacing of 1 counts as front. With no controller or no camera info, the
            // answer defaults to front.
            return lfLiveController.getCameraInfo().cameraFacing == 1;
        } else {
            TLog.logi("android_linkmic", "cameraInfo is null when get facing");
            return true;
        }
    }

    @Override
    public boolean switchMute() {
        boolean isOK = false;
        if (lfLiveController != null) {
            // The flag is toggled first and then pushed, so the controller receives the new value
            // and the method reports success whenever a controller exists.
            isMute = !isMute;
            lfLiveController.mute(isMute);
            isOK = true;
        }
        return isOK;
    }

    @Override
    public boolean switchTorch() {
        boolean isOK = false;
        if (lfLiveController != null) {
            // Toggles the local flag and the controller's torch without consulting hasTorch.
            isTorch = !isTorch;
            lfLiveController.switchTorch();
            isOK = true;
        }
        return isOK;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isTorch() {
        return isTorch;
    }

    @Override
    public boolean hasTorch() {
        boolean hasTorch = false;
        if (lfLiveController != null) {
            YKMFECameraInfo CameraInfo = lfLiveController.getCameraInfo();
            if (CameraInfo != null) {
                hasTorch = CameraInfo.supportFlash;
            }
        }
        return hasTorch;

    }

    @Override
    public boolean isMirror() {
        if (lfLiveController == null) {
            return false;
        }
        return lfLiveController.isMirror();
    }

    @Override
    public boolean setCameraDisplayRotation(int rotationY) {
        boolean isOK = false;
        if (lfLiveController != null) {
            lfLiveController.setCameraDisplayRotation(rotationY);
            // A rotation of 0 locks the camera's screen state; any other angle unlocks it.
            if (rotationY == 0) {
                lfLiveController.setScreenLockStateForCamera(true);
            } else {
                lfLiveController.setScreenLockStateForCamera(false);
            }
            isOK = true;
        }
        return isOK;
    }

    /**
     * Rebuilds the capture pipeline for a view. It stops any preview, reapplies beauty, picks the
     * pipeline by config type, restores the stored facing, then attaches the live listener, render
     * view and surface listener. The state stays at PREVIEW_START; preview itself starts only in
     * onSurfaceAvailable.
     */
    private void prepareLiveController(TextureView previewView) {
        if (lfLiveController != null) {
            lfLiveController.stopPreview();
        }
        //重新setUp之前恢复美颜开关状态
        setBeautySwitch(isBeautyOn);

        mCurrentPreviewState = STATE_PREVIEW_START;
        if (mDagoLinkMicConfig.type == 0) {
            lfLiveController.setupPipeline(YKMTypeDefs.PipelineType.PIPELINE_CAMERA_SMOOTH);
        } else {
            lfLiveController.setupPipeline(YKMTypeDefs.PipelineType.PIPELINE_CAMERA);
            // Non-zero config types use the plain camera pipeline and also hand the MNNAuthCode
            // constant to the controller.
            lfLiveController.setMNNAuthCode(MNNAuthCode);
        }

        // The facing stored by switchCamera is restored with one switch when the controller
        // reports the other camera.
        if (isFrontCamera != isFrontCameraFromController()) {
            lfLiveController.switchCamera();
            TLog.logi("android_linkmic", "switchCamera frontState by store to " + isFrontCamera);
        }
        lfLiveController.setLiveListener(this);
        lfLiveController.setRenderView(previewView);
        lfLiveController.setSurfaceListener(mITextureViewListener);

        TLog.logi(TAG, "prepareLiveController  mCurrentPreviewState-->" + mCurrentPreviewState);
    }

    @Override
    public void startLive(LiveStreamInfo liveStreamInfo) {
        TLog.logi(TAG, "startLive  mCurrentLiveState-->" + mCurrentLiveState + "  mTargetLiveState-->" + mTargetLiveState);
        mLiveStreamInfo = liveStreamInfo;
        // The target is recorded even when the push cannot start yet, so onSurfaceAvailable can
        // call back in with the stored info.
        mTargetLiveState = STATE_LIVING;

        // Only a live state of INIT starts a push. In START_LIVE, LIVING or ERROR the call just
        // stores the info, which also makes the re-entry from onSurfaceAvailable a no-op while a
        // push is under way.
        if (lfLiveController != null && mCurrentLiveState == STATE_INIT) {
            StreamInfo.STREAM_TYPE stream_type;
            // Type 1 pushes ARTP video with an RTC profile. Any other type, including a null info
            // (type 0), pushes RTMP, with an explicit size, bitrate, fps and ifi when an info is given.
            if (getType(liveStreamInfo) == 1) {
                stream_type = StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO;
            } else {
                stream_type = StreamInfo.STREAM_TYPE.STREAM_RTMP;
            }
            StreamInfo streamInfo = new StreamInfo(getAppId(liveStreamInfo), getToken(liveStreamInfo), getAlias(liveStreamInfo), getStreamId(liveStreamInfo), getUserId(liveStreamInfo), getRoomId(liveStreamInfo), stream_type);
            // For type 2, a non-empty RTMP stream URL is passed to setLapiIp.
            if (getType(liveStreamInfo) == 2 && !TextUtils.isEmpty(liveStreamInfo.rtmpInfo.rtmpStreamUrl)) {
                streamInfo.setLapiIp(liveStreamInfo.rtmpInfo.rtmpStreamUrl);
            }

            lfLiveController.setStreamInfo(streamInfo);
            if (stream_type == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
                lfLiveController.setRtcVideoProfile(liveStreamInfo.rtcInfo.profiles);
            } else if (liveStreamInfo != null) {
                YKMFEVideoConfiguration.Builder vidoeConfigBuilder = new YKMFEVideoConfiguration.Builder()
                        .setSize(liveStreamInfo.rtmpInfo.width, liveStreamInfo.rtmpInfo.height)
                        .setBps(liveStreamInfo.rtmpInfo.minBps, liveStreamInfo.rtmpInfo.maxBps)
                        .setFps(liveStreamInfo.rtmpInfo.fps)
                        .setIfi(liveStreamInfo.rtmpInfo.ifi);
                lfLiveController.setVideoConfiguration(vidoeConfigBuilder.build());
            }
            // The state moves to START_LIVE before the push starts; onLiving later moves it to
            // LIVING.
            mCurrentLiveState = STATE_START_LIVE;
            lfLiveController.startLive();
        }

    }

    @Override
    public boolean stopPreview(TextureView surface) {
        boolean isOK;
        // A null surface stops whatever preview is bound. Both states become SURFACE_AVAILABLE,
        // which lets startPreview with the same attached view resume without a new setup. A
        // different view returns false and changes nothing.
        if (null == surface || surface == mPreviewTexture) {
            if (lfLiveController != null) {
                TLog.logi("android_linkmic", "stopPreview invoke");
                lfLiveController.stopPreview();
            }
            mCurrentPreviewState = STATE_SURFACE_AVAILABLE;
            mTargetPreviewState = STATE_SURFACE_AVAILABLE;
            isOK = true;
        } else {
            isOK = false;
        }
        return isOK;
    }

    @Override
    public void endLive() {
        // Stops only the push; the preview and its listeners stay in place. Resetting the live
        // target keeps the surface callback from restarting the push.
        if (lfLiveController != null) {
            lfLiveController.stopLive();
        }
        mCurrentLiveState = STATE_INIT;
        mTargetLiveState = STATE_INIT;
    }

    @Override
    public void stopLive() {
        // Full teardown of preview, push, release and both listeners. Afterwards every state is
        // INIT, and the next startPreview must set the pipeline up again.
        if (lfLiveController != null) {
            lfLiveController.stopPreview();
            TLog.logi("android_linkmic", "stopLive invoke");
            lfLiveController.stopLive();
            lfLiveController.releaseLive();
            lfLiveController.setLiveListener(null);
            lfLiveController.setCameraListener(null);
        }
        mCurrentPreviewState = STATE_INIT;
        mTargetPreviewState = STATE_INIT;
        mCurrentLiveState = STATE_INIT;
        mTargetLiveState = STATE_INIT;
    }

    @Override
    public int getPreviewState() {
        return mCurrentPreviewState;
    }

    @Override
    public int getLiveState() {
        return mCurrentLiveState;
    }

    @Override
    public YKMPlugin getPlugin(String pluginName) {
        // Always returns null here.
        return null;
    }

    @Override
    public MediaSDKBeautyMainView getBeautyMainView() {
        return mMediaSDKBeautyMainView;
    }


    private YKMTextureViewListener mITextureViewListener = new YKMTextureViewListener() {
        @Override
        public void onSurfaceAvailable() {
            TLog.logi(TAG, "onSurfaceAvailable  mTargetPreviewState-->" + mTargetPreviewState + "  mTargetLiveState-->" + mTargetLiveState);
            // Marks the surface ready, then replays whatever startPreview and startLive requested
            // while it was not.
            mCurrentPreviewState = STATE_SURFACE_AVAILABLE;
            if (mTargetPreviewState == STATE_PREVIEWING) {
                lfLiveController.startPreview();
                mCurrentPreviewState = STATE_PREVIEWING;
                notifyPreview();
            }

            if (mTargetLiveState == STATE_LIVING) {
                startLive(mLiveStreamInfo);
            }
        }
    };

    @Override
    public void onConnecting() {

    }

    @Override
    public void onLiving() {
        mCurrentLiveState = STATE_LIVING;
        notifyLive();
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onReLiving() {
    }

    @Override
    public void onError(int code) {
        // Any error from the controller puts preview and push, current and target alike, into
        // ERROR.
        mCurrentPreviewState = STATE_ERROR;
        mTargetPreviewState = STATE_ERROR;
        mCurrentLiveState = STATE_ERROR;
        mTargetLiveState = STATE_ERROR;

        notifyError(code);
    }

    @Override
    public void onStopLiveResult(int code) {
    }

    @Override
    public void onNetStatus(LFLiveNetStatus status) {
    }

    /**
     * Integer.MIN_VALUE until the first error. A posted mErrorNotifier reads this field when it
     * runs, so it reports the last code stored by then.
     */
    private int errorCode = Integer.MIN_VALUE;
    private Runnable mPreviewNotifier = new Runnable() {
        @Override
        public void run() {
            if (null != mDagoLiveEngineListener) {
                mDagoLiveEngineListener.onPreview(mPreviewTexture);
            }
        }
    };
    private Runnable mLiveNotifier = new Runnable() {
        @Override
        public void run() {
            if (null != mDagoLiveEngineListener) {
                mDagoLiveEngineListener.onLive(mPreviewTexture);
            }
        }
    };
    private Runnable mErrorNotifier = new Runnable() {
        @Override
        public void run() {
            if (null != mDagoLiveEngineListener) {
                // The first argument is a fixed error type, and the controller's code is passed as
                // the reason.
                mDagoLiveEngineListener.onError(10004, errorCode);
            }
        }
    };

    /**
     * Runs the notifier inline when Utils reports the main thread and otherwise posts it to the
     * main-looper handler, so the listener is called on the main thread either way.
     */
    private void notifyPreview() {
        if (Utils.isInMainThread()) {
            mPreviewNotifier.run();
        } else {
            mHandler.post(mPreviewNotifier);
        }
    }

    private void notifyLive() {
        if (Utils.isInMainThread()) {
            mLiveNotifier.run();
        } else {
            mHandler.post(mLiveNotifier);
        }
    }

    private void notifyError(int errorCode) {
        // The code is stored before the notifier runs or is posted, because the Runnable takes it
        // from the field.
        this.errorCode = errorCode;
        if (Utils.isInMainThread()) {
            mErrorNotifier.run();
        } else {
            mHandler.post(mErrorNotifier);
        }
    }

    public static final String MNNAuthCode = "YOUR_MNN_AUTH_CODE";

    /**
     * With no info, the string fields become empty, userId and roomId become -1, and type becomes
     * 0, which startLive treats as RTMP.
     */
    private String getAppId(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? "" : liveStreamInfo.appId;
    }

    private String getToken(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? "" : liveStreamInfo.token;
    }

    private String getAlias(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? "" : liveStreamInfo.alias;
    }

    private String getStreamId(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? "" : liveStreamInfo.streamId;
    }

    private long getUserId(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? -1 : liveStreamInfo.userId;
    }

    private long getRoomId(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? -1 : liveStreamInfo.roomId;
    }

    private int getType(LiveStreamInfo liveStreamInfo) {
        return liveStreamInfo == null ? 0 : liveStreamInfo.type;
    }
}
