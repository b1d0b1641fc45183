/*
 * Runs a live room's link-mic push, which covers local camera preview, joining an interactive or
 * RTMP session, and going on air. It also places local and remote video into a shared layout view.
 * onMic validates a qualification, then creates a Session and a Capture through RtcEngine or the
 * RTMP implementations and joins. The session callback then hands over a Live, which is configured
 * and put online, and the live callback reports success at state 21. Every outcome is fanned out
 * to the registered LinkMicStateDelegate list. Errors tear everything down through leave() and, in
 * video mode, restart the preview. The current business mode (camera video, screen recording or
 * miracast) and an optional background bitmap decide the push pipeline when a capture is created,
 * so mode changes rebuild the capture.
 */
package com.youku.youkulive.room.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.tao.log.TLog;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.foundation.access.Session;
import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.live.dago.widgetlib.foundation.bean.VideoStreamInfo;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.engine.RtcEngine;
import com.youku.live.dago.widgetlib.foundation.engine.RtmpCaptureImpl;
import com.youku.live.dago.widgetlib.foundation.engine.RtmpSessionImpl;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureMetadata;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.layout.DagoRtcView;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.mic.delegate.LinkMicStateDelegate;
import com.youku.live.dago.widgetlib.mic.delegate.WeexDelegateImpl;
import com.youku.live.dago.widgetlib.mic.params.MicParameter;
import com.youku.live.dago.widgetlib.mic.params.MicParameterImpl;
import com.youku.live.dago.widgetlib.mic.protocol.LayoutProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LifeProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LinkMicProtocol;
import com.youku.ykmediafilterengine.Typedefs;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.utils.YKMTypeDefs;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.room.manager.LiveToolsManager;
import com.youku.youkulive.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the link-mic, lifecycle and layout protocols in one object, so the host activity
 * forwards permission results, configuration changes and destruction here as well as mic commands.
 */
public class LiveLinkMicManager implements LinkMicProtocol, LifeProtocol, LayoutProtocol {
    private static final String TAG = "LiveLinkMicManager";
    /**
     * Push gear used until onMic copies the gear from the accepted qualification into mPushGear.
     */
    public static final int DEFAULT_GEAR = 3;

    /**
     * Request codes passed to requestPermissions and matched in onActivityRequestPermissionsResult
     * to pick which action is resumed once the user answers.
     */
    public static final int REQUEST_LINK_MIC_PREVIEW = 10010;
    public static final int REQUEST_LINK_MIC_PREVIEW_WITH_TEXTUREVIEW = 10011;
    public static final int REQUEST_LINK_MIC_LIVING = 10012;


    private final RelativeLayout mRootView;
    private final Context mContext;
    /**
     * Receives every preview, mic, volume and release notification in insertion order; the
     * constructor seeds it with the Weex delegate only.
     */
    private final List<LinkMicStateDelegate> mDelegateList;

    /**
     * The session, capture and live objects are created lazily by startPreview and onMic, or
     * handed over in onConnected in the case of mLive. leave() sets all three back to null.
     */
    private Session mSession;
    private Capture mCapture;
    private Live mLive;

    private Qualification mQualification;
    /**
     * Sent to the push engine as key_setPushGear in getExtraParamsBeforeLive.
     */
    private int mPushGear = DEFAULT_GEAR;

    private TextureView mTextureView;
    private DagoRtcView mDagoRtcView;

    private MicParameter mMicParameter;
    private WeexDelegateImpl mWeexDelegate;

    /**
     * Tracks the camera facing locally; reset to true whenever startPreview creates a new capture
     * and flipped by each switchCamera that reaches the capture.
     */
    private boolean isFrontCamera = true;

    /**
     * Last state reported by the live callback; stays 0 until the first onStateChanged arrives.
     */
    private int mLiveState = 0;

    /**
     * Bound to the main looper so the delayed switch to record mode runs on the UI thread.
     */
    private Handler mHandler;

    /**
     * When non-null in video mode, the push uses the image pipeline with this bitmap and
     * switchCamera becomes a no-op.
     */
    private Bitmap mLiveVideoBg;

    public static final String MNNAuthCode = "YOUR_MNN_AUTH_CODE";
    /**
     * Passed to the push engine as key_mediaProjection only in record and miracast modes, so it
     * must be set before the session connects.
     */
    private MediaProjection mMediaProjection;

    private RecordPreviewManager mRecordPreviewManager;
    public static final int LIVE_BIZ_VIDEO = 0;
    public static final int LIVE_BIZ_RECORD = 1;  //录屏
    public static final int LIVE_BIZ_MIRACAST = 2;

    /**
     * Read by getPushRtcConfig, getExtraParamsBeforeLive and most public methods; changed only
     * through switchLiveBizType.
     */
    private int currentLiveBiz = LIVE_BIZ_VIDEO;

    /**
     * Builds one TextureView that is reused for every preview and self view, plus the layout view
     * that hosts local and remote video inside the root layout.
     */
    public LiveLinkMicManager(RelativeLayout rootView, ILinkMicCallback linkMicCallback) {
        mRootView = rootView;
        mContext = rootView.getContext();
        mDelegateList = new ArrayList<>();
        mWeexDelegate = new WeexDelegateImpl();
        mWeexDelegate.setLinkMicCallback(linkMicCallback);
        mDelegateList.add(mWeexDelegate);

        mTextureView = new TextureView(mContext);

        mDagoRtcView = new DagoRtcView(mContext, mRootView, 1);

        mHandler = new Handler(Looper.getMainLooper());
    }

    public WeexDelegateImpl getWeexDelegate() {
        return mWeexDelegate;
    }

    private TextureView mTmpOutTextureView;
    private FrameLayout mTmpOutFrameLayout;

    @Override
    public void startPreview(TextureView outTextureView, FrameLayout outFrameLayout) {
    }

    /**
     * Returns early outside video mode or while screen projection is active. When permissions are
     * missing it does nothing and does not request them. Delegates are told preview succeeded
     * before the capture is even created.
     */
    @Override
    public void startPreview(boolean show) {
        if (currentLiveBiz != LIVE_BIZ_VIDEO || LiveTagManager.getInstance().isScreenProject()) {
            return;
        }
        TLog.logd(TAG, "startPreview deploy:" + show + "  mRtcCapture:" + (mCapture != null));
        if (checkPermissions(mContext)) {
            iterateStartPreview(true, 0);
            boolean needSwitchToFrontCamera = false;
            // A fresh capture means a fresh camera, so the facing flag is reset, the torch is
            // turned off and the parameter wrapper is rebuilt around the new capture.
            if (mCapture == null) {
                isFrontCamera = true;
                LiveToolsManager.getInstance().setTorch(false);
                needSwitchToFrontCamera = true;
                mCapture = RtcEngine.createCapture(mContext, mRtcCaptureStateCallback, getPushRtcConfig());
                clearParameter();
                mMicParameter = new MicParameterImpl(mCapture);
            }
            mCapture.startPreview(mTextureView);
            // Only after creating a capture, and only when the tools manager reports the front
            // camera is not selected, is switchCamera called. switchCamera itself returns early
            // when a background bitmap is set.
            if (needSwitchToFrontCamera && !LiveToolsManager.getInstance().isFrontCamera()) {
                switchCamera();
            }

            // With show false the camera still previews into mTextureView but the self view is not
            // placed; onMic relies on this and places it later on live state 21.
            if (show && mDagoRtcView != null) {
                mDagoRtcView.deploySelfView(LFLoginManager.getInstance().getYkUid(), mTextureView);
            }
        }
    }

    /**
     * Stops the camera preview but keeps the capture, session and live objects alive.
     */
    public void onActivityStop() {
        stopPreview(null);
    }

    @Override
    public void stopPreview(TextureView outTextureView) {
        TLog.logd(TAG, "stopPreview");

        // Skipped when no capture exists or it is not previewing, so repeated calls do nothing
        // extra.
        if (null != mCapture && mCapture.isPreviewing()) {
            mCapture.stopPreview(outTextureView);
        }
    }

    /**
     * Type 1 needs rtcInfo with alixAuthInfo and type 2 needs rtmpInfo; any other type passes
     * validation. Each failed check reports onMic failure with -1 and returns false.
     */
    @Override
    public boolean onMic(Qualification qualification) {
        TLog.logd(TAG, "onMic");
        if (null == qualification) {
            TLog.loge(TAG, "onMic fail qualification null");
            iterateMic(false, -1);
            return false;
        }
        if (qualification.type == 1 && (null == qualification.rtcInfo || null == qualification.rtcInfo.alixAuthInfo)) {
            TLog.loge(TAG, "onMic fail qualification rtc null");
            iterateMic(false, -1);
            return false;
        }
        if (qualification.type == 2 && null == qualification.rtmpInfo) {
            TLog.loge(TAG, "onMic fail qualification rtmp null");
            iterateMic(false, -1);
            return false;
        }
        // Stored before the permission check so a later permission grant can retry with
        // onMic(mQualification).
        mQualification = qualification;
        mPushGear = mQualification.gear;
        // While permissions are requested this returns false without notifying delegates; the
        // answer arrives in onActivityRequestPermissionsResult.
        if (!checkPermissions(mContext)) {
            requestPermissions(mContext, REQUEST_LINK_MIC_LIVING);
        } else {
            // A repeat call during an active call is reported as success without rejoining.
            if (null != mSession && mSession.isInCall()) {
                TLog.loge(TAG, "onMic in call");
                iterateMic(true, 0);
                return true;
            }

            // Type 1 gets an interactive session and every other type an RTMP session; an existing
            // session is reused whatever its type.
            if (null == mSession) {
                if (mQualification.type == 1) {
                    mSession = RtcEngine.createSession(mContext, getPushRtcConfig());
                } else {
                    mSession = new RtmpSessionImpl();
                }
            }
            // Failure here reports error 10003, and the session just created stays in mSession.
            if (!mSession.isSoReady()) {
                TLog.loge(TAG, "onMic so not ready");
                iterateMic(false, 10003);
                return false;
            }
            // A capture already made by startPreview is reused as is; otherwise the capture kind
            // follows the same type rule as the session.
            if (null == mCapture) {
                if (mQualification.type == 1) {
                    mCapture = RtcEngine.createCapture(mContext, mRtcCaptureStateCallback, getPushRtcConfig());
                } else {
                    mCapture = new RtmpCaptureImpl(mContext, mRtcCaptureStateCallback, getPushRtcConfig());
                }
                clearParameter();
                mMicParameter = new MicParameterImpl(mCapture);
            }
            // A true result only means the join started. Delegates hear success later, from the
            // live callback at state 21, and a false result reports error 10000.
            if (mSession.join(mQualification, mCapture, mRtcSessionStateCallback)) {
                if (currentLiveBiz == LIVE_BIZ_VIDEO) {
                    startPreview(false);
                }

                return true;
            } else {
                TLog.loge(TAG, "onMic join fail");
                iterateMic(false, 10000);
            }
        }
        return false;
    }

    @Override
    public void offMic() {
        TLog.logd(TAG, "offMic");
        offMicInternal(true);
    }

    @Override
    public int getLiveState() {
        return mLiveState;
    }

    /**
     * responseMgr decides whether delegates are told about the off-mic; offMic always passes true.
     */
    private void offMicInternal(boolean responseMgr) {
        leave();
        if (responseMgr) {
            iterateMicOff();
        }
    }

    /**
     * Tears down in dependency order: the live push goes offline and its engine stops, then the
     * capture stops and is released, then the session leaves. Fields are nulled even when already
     * absent, so repeated calls only clear the self view and the torch again. The parameter
     * wrapper is left in place; error paths detach it with refreshParameter(null).
     */
    private void leave() {
        TLog.logd(TAG, "leave");
        if (null != mLive) {
            mLive.offline();
            mLive.stopEngine();
        }
        mLive = null;
        if (null != mCapture) {
            mCapture.stopPreview(null);
            mCapture.release();
        }
        mCapture = null;
        if (null != mSession) {
            if (mSession.isInCall()) {
                mSession.leave();
            }
        }
        mSession = null;
        if (null != mDagoRtcView) {
            mDagoRtcView.deploySelfView(null, null);
        }
        LiveToolsManager.getInstance().setTorch(false);
    }

    @Override
    public MicParameter getParameters() {
        return mMicParameter;
    }

    /**
     * Points the parameter wrapper at the current Live, or detaches it with null; other
     * MicParameter implementations are left untouched.
     */
    private void refreshParameter(Live push) {
        if (mMicParameter instanceof MicParameterImpl) {
            ((MicParameterImpl) mMicParameter).setLive(push);
        }
    }

    /**
     * Clears the old wrapper before it is replaced, so a new capture never shares state with the
     * previous one.
     */
    private void clearParameter() {
        if (mMicParameter instanceof MicParameterImpl) {
            ((MicParameterImpl) mMicParameter).clear();
        }
        mMicParameter = null;
    }

    /**
     * Both camera and microphone must be granted; either one missing counts as not permitted.
     */
    private static boolean checkPermissions(Context context) {
        return ActivityCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Casts the context to Activity, so this throws ClassCastException if the root view was
     * inflated with a non-activity context.
     */
    private static void requestPermissions(Context context, int type) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        ActivityCompat.requestPermissions((Activity) context, permissions, type);
    }

    /**
     * Each iterate method walks the delegate list by index and skips null entries; the size is
     * read once before the loop starts.
     */
    private void iterateStartPreview(boolean success, int errorCode) {
        int size = mDelegateList.size();
        for (int i = 0; i < size; ++i) {
            LinkMicStateDelegate linkMicStateDelegate = mDelegateList.get(i);
            if (null != linkMicStateDelegate) {
                linkMicStateDelegate.startPreview(success, errorCode);
            }
        }
    }

    /**
     * Reports a mic result; errorCode is 0 on success and carries the failing code or engine
     * reason otherwise.
     */
    private void iterateMic(boolean success, int errorCode) {
        int size = mDelegateList.size();
        for (int i = 0; i < size; ++i) {
            LinkMicStateDelegate linkMicStateDelegate = mDelegateList.get(i);
            if (null != linkMicStateDelegate) {
                linkMicStateDelegate.onMic(success, errorCode);
            }
        }
    }

    private void iterateMicOff() {
        int size = mDelegateList.size();
        for (int i = 0; i < size; ++i) {
            LinkMicStateDelegate linkMicStateDelegate = mDelegateList.get(i);
            if (null != linkMicStateDelegate) {
                linkMicStateDelegate.offMic();
            }
        }
    }

    /**
     * Fans out a bye notification to each delegate; no method shown here calls it.
     */
    private void iterateBye() {
        int size = mDelegateList.size();
        for (int i = 0; i < size; ++i) {
            LinkMicStateDelegate linkMicStateDelegate = mDelegateList.get(i);
            if (null != linkMicStateDelegate) {
                linkMicStateDelegate.bye();
            }
        }
    }

    /**
     * Called from onDestroy after leave(), so delegates release after the engine objects are gone.
     */
    private void iterateRelease() {
        int size = mDelegateList.size();
        for (int i = 0; i < size; ++i) {
            LinkMicStateDelegate linkMicStateDelegate = mDelegateList.get(i);
            if (null != linkMicStateDelegate) {
                linkMicStateDelegate.release();
            }
        }
    }

    /**
     * Forwards the per-speaker volume list and the total volume from the session callback
     * unchanged.
     */
    private void iterateVolume(List<AudioVolume> volumeInfo, int totalVolume) {
        int size = mDelegateList.size();
        for (int i = 0; i < size; ++i) {
            LinkMicStateDelegate linkMicStateDelegate = mDelegateList.get(i);
            if (null != linkMicStateDelegate) {
                linkMicStateDelegate.onVolume(volumeInfo, totalVolume);
            }
        }
    }

    /**
     * Both layout updates are forwarded to the layout view, which arranges the remote and self
     * views.
     */
    @Override
    public void updateRTCPlaybackLayout(String jsonTemplate) {
        if (null != mDagoRtcView) {
            mDagoRtcView.updateRtcTemplateLayout(jsonTemplate);
        }
    }

    @Override
    public void updateRTCPlaybackInfo(List<MicSite> micSiteList) {
        if (null != mDagoRtcView) {
            mDagoRtcView.updateRTCPlaybackInfo(micSiteList);
        }
    }

    /**
     * For all three request codes a denial reports a failed preview with -2 and shows a toast; a
     * grant resumes the matching action.
     */
    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LINK_MIC_PREVIEW) {
            if (!checkPermissions(mContext)) {
                iterateStartPreview(false, -2);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                startPreview(true);
            }
        } else if (requestCode == REQUEST_LINK_MIC_PREVIEW_WITH_TEXTUREVIEW) {
            if (!checkPermissions(mContext)) {
                iterateStartPreview(false, -2);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                startPreview(mTmpOutTextureView, mTmpOutFrameLayout);
            }
        } else if (requestCode == REQUEST_LINK_MIC_LIVING) {
            if (!checkPermissions(mContext)) {
                iterateStartPreview(false, -2);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                onMic(mQualification);
            }
        }
    }

    /**
     * The layout view re-lays out for the new configuration and the capture's rotation is
     * refreshed from the current display.
     */
    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        if (null != mDagoRtcView) {
            mDagoRtcView.onActivityConfigurationChanged(newConfig);
        }
        if (mCapture != null) {
            mCapture.setParams(CaptureMetadata.ROTATION, getDisplayOrientation());
        }
    }

    @Override
    public void onOrientationChanged(int screenOrientation) {
        if (mCapture != null) {
            mCapture.setParams(CaptureMetadata.ROTATION, getDisplayOrientation());
        }
    }

    /**
     * Returns the default display's rotation as a Surface.ROTATION_* constant.
     */
    private int getDisplayOrientation() {
        return ((WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getOrientation();
    }

    /**
     * The pending record switch is removed first so it cannot run leave() again after teardown.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(switchToRecordRunnable);
        leave();
        iterateRelease();
    }

    @Override
    public void setActive(boolean active) {

    }

    /**
     * Does nothing outside video mode or while a background image is pushed. Otherwise it asks the
     * capture to change camera through the CAMERA_ID parameter and mirrors the change in
     * isFrontCamera.
     */
    public void switchCamera() {
        if (currentLiveBiz != LIVE_BIZ_VIDEO || mLiveVideoBg != null) {
            return;
        }

        if (null != mCapture) {
            mCapture.setParams(CaptureMetadata.CAMERA_ID, true);
            isFrontCamera = !isFrontCamera;
            if (null != mLive && currentLiveBiz == LIVE_BIZ_VIDEO) {
                Map<Object, Object> switchCamera = new HashMap<Object, Object>();
                mLive.setExtraParams(switchCamera);
            }
        }
    }

    /**
     * The front-camera hint is only a toast, and the request is still sent. It returns true
     * whenever a Live exists, whatever the camera state.
     */
    public boolean switchTorch() {
        if (isFrontCamera) {
            ToastUtil.showCenterToast(mContext, "使用照明功能需开启后置摄像头");
        }

        if (mLive != null) {
            Map<Object, Object> switchTorch = new HashMap<Object, Object>();
            switchTorch.put("key_switchTorch", null);
            mLive.setExtraParams(switchTorch);
            return true;
        }

        return false;
    }

    /**
     * Returns false before onConnected has delivered a Live, so mute changes made off-air take
     * effect only through the sync in onConnected.
     */
    public boolean switchMute(boolean isMute) {
        if (mLive != null) {
            Map<Object, Object> muteMap = new HashMap<Object, Object>();
            muteMap.put("key_mute", isMute);
            mLive.setExtraParams(muteMap);
            return true;
        }

        return false;
    }

    /**
     * Null until a capture exists, and again after leave() releases it.
     */
    public MediaSDKBeautyMainView getBeautyView(){
        return mCapture != null ? mCapture.getBeautyView() : null;
    }

    /**
     * Built fresh on every call from the current mode and background bitmap, so a capture keeps
     * the pipeline it was created with. Record and miracast use the screen-recorder pipeline.
     * Video uses the image pipeline when a background is set, for example a set bitmap yields
     * PIPELINE_IMAGE plus key_setImageBitmap, and otherwise the 2D sticker pipeline. Any other
     * mode value only carries the auth code.
     */
    private RtcConfig getPushRtcConfig() {
        RtcConfig.Builder configBuilder = new RtcConfig.Builder();
        Map<String, Object> pushParams = new HashMap<String, Object>() {{
            put("key_setMNNAuthCode", MNNAuthCode);

            if (currentLiveBiz == LIVE_BIZ_RECORD) {
                put("key_setScreenRecord", true);
                put("key_PipelineType", YKMTypeDefs.PipelineType.PIPELINE_SCREENRECORDER);
            } else if (currentLiveBiz == LIVE_BIZ_VIDEO) {
                put("key_setScreenRecord", false);
                if (mLiveVideoBg != null) {
                    put("key_PipelineType", YKMTypeDefs.PipelineType.PIPELINE_IMAGE);
                    put("key_setImageBitmap", mLiveVideoBg);
                } else {
                    put("key_PipelineType", YKMTypeDefs.PipelineType.PIPELINE_2DSTICKER_ONLY_REMOTE);
                }


            } else if (currentLiveBiz == LIVE_BIZ_MIRACAST) {
                put("key_setScreenRecord", true);
                put("key_PipelineType", YKMTypeDefs.PipelineType.PIPELINE_SCREENRECORDER);
            }

        }};
        // Interactive-engine parameters are the same in every mode; config type 1 is set
        // unconditionally.
        Map<Object, Object> cloudParams = new HashMap<Object, Object>() {{
            put("setMicLinkType", 1);
        }};
        configBuilder.setType(1);
        configBuilder.setPushEngineParams(pushParams);
        configBuilder.setInteractEngineParams(cloudParams);
        return configBuilder.build();
    }

    /**
     * Capture failures are reported to delegates as failed mic attempts using the engine's reason
     * code; nothing is torn down here.
     */
    private Capture.StateCallback mRtcCaptureStateCallback = new Capture.StateCallback() {

        @Override
        public void onOpened() {
            TLog.logd(TAG, "onOpened");
        }

        @Override
        public void onCameraChange() {

        }

        @Override
        public void onFail(int which, int reason) {
            TLog.logd(TAG, "capture onFail which:" + which + " reason:" + reason);
            iterateMic(false, reason);
        }
    };

    /**
     * Applied to the Live before it goes online. The RTMP size is swapped in landscape mode, for
     * example rtmpInfo 720x1280 becomes pushWidth 1280 and pushHeight 720. Bitrate, fps and
     * keyframe values are sent only when rtmpInfo is present.
     */
    private Map<Object, Object> getExtraParamsBeforeLive() {
        Map<Object, Object> pushBeforeParams = new HashMap<Object, Object>();
        pushBeforeParams.put("key_screenRotation", getDisplayOrientation());
        pushBeforeParams.put("key_setPushGear", mPushGear);
        if (null != mQualification && null != mQualification.rtmpInfo) {
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                pushBeforeParams.put("key_setPushWidth", mQualification.rtmpInfo.height);
                pushBeforeParams.put("key_setPushHeight", mQualification.rtmpInfo.width);
            } else {
                pushBeforeParams.put("key_setPushWidth", mQualification.rtmpInfo.width);
                pushBeforeParams.put("key_setPushHeight", mQualification.rtmpInfo.height);
            }
            pushBeforeParams.put("key_setPushBpsMin", mQualification.rtmpInfo.minBps);
            pushBeforeParams.put("key_setPushBpsMax", mQualification.rtmpInfo.maxBps);
            pushBeforeParams.put("key_setPushFps", mQualification.rtmpInfo.fps);
            pushBeforeParams.put("key_setPushIFI", mQualification.rtmpInfo.ifi);
        }
        int landScape = getLandScape();
        pushBeforeParams.put("key_isLandscape", landScape);

        if (currentLiveBiz == LIVE_BIZ_VIDEO && mLiveVideoBg != null) {
            pushBeforeParams.put("key_setImageBitmap", mLiveVideoBg);
        }

        if (currentLiveBiz == LIVE_BIZ_RECORD || currentLiveBiz == LIVE_BIZ_MIRACAST) {
            pushBeforeParams.put("key_mediaProjection", mMediaProjection);
        }

        // Only miracast sends a reconnect timeout of -1; other modes leave the engine default.
        if (currentLiveBiz == LIVE_BIZ_MIRACAST) {
            pushBeforeParams.put("key_setRTMPReconnectTimeoutMs", -1);
        }

        return pushBeforeParams;
    }

    /**
     * Screen modes always report 1. Camera mode reports 0 for ROTATION_0 or ROTATION_180 and 1 for
     * ROTATION_90 or ROTATION_270, for example a display at ROTATION_90 gives 1.
     */
    private int getLandScape() {
        if (currentLiveBiz == LIVE_BIZ_RECORD || currentLiveBiz == LIVE_BIZ_MIRACAST) {
            return 1;
        }

        int orientation = getDisplayOrientation();
        return (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) ? 0 : 1;
    }

    /**
     * Session events: connection hands over the Live, surfaces feed the layout, volumes go to
     * delegates and errors tear down.
     */
    private Session.StateCallback mRtcSessionStateCallback = new Session.StateCallback() {
        @Override
        public void onConnected(Live push) {
            TLog.logd(TAG, "onConnected");
            // Extra parameters must be set before online() so the push starts with the right size,
            // gear and sources; the parameter wrapper is then rebound to this Live.
            mLive = push;
            mLive.setExtraParams(getExtraParamsBeforeLive());
            mLive.online(mRtcLiveStateCallback);
            refreshParameter(push);

            // Re-applies the tool bar's mute state, because a new Live does not carry over the
            // earlier mute setting.
            if (currentLiveBiz == LIVE_BIZ_VIDEO) {
                boolean isMute = LiveToolsManager.getInstance().isMute();
                switchMute(isMute);
            }
        }

        @Override
        public void onVideoStreamInfoUpdated(VideoStreamInfo videoStreamInfo) {
        }

        // Views with no track, or whose track name contains "camera" in any letter case, are
        // placed for that uid; views for any other track are ignored.
        @Override
        public void onSurface(boolean attach, @NonNull String uid, @Nullable View view, Track track) {
            TLog.logi(TAG, "onSurface attach:" + attach + " uid:" + uid + " surfaceView:" + view + " track:" + track);
            if (null == track) {
                if (null != mDagoRtcView) {
                    mDagoRtcView.deployRtcView(uid, view);
                }
            } else {
                if (track.name().toLowerCase().contains("camera")) {
                    if (null != mDagoRtcView) {
                        mDagoRtcView.deployRtcView(uid, view);
                    }
                }
            }
        }

        @Override
        public void onVolume(List<AudioVolume> volumeInfo, int totalVolume) {
            iterateVolume(volumeInfo, totalVolume);
        }

        @Override
        public void onRemoteFirstVideoFrameDrawn(String uid, Track track) {

        }

        // Delegates hear off-mic before teardown. The wrapper is detached and, in video mode, a
        // visible preview is restarted, which creates a new capture because leave() nulled it.
        @Override
        public void onError(int which, int reason) {
            TLog.loge(TAG, "onError which:" + which + "  reason:" + reason);
            iterateMicOff();
            leave();
            refreshParameter(null);
            if (currentLiveBiz == LIVE_BIZ_VIDEO) {
                startPreview(true);
            }
        }
    };

    /**
     * Live push events; only state changes and live errors act, the rest are ignored.
     */
    private Live.StateCallback mRtcLiveStateCallback = new Live.StateCallback() {
        @Override
        public void onReLiving() {
        }

        @Override
        public void onReconnecting() {
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onStateChanged(int state) {
            TLog.logi(TAG, "live onStateChanged:" + state);
            mLiveState = state;
            // State 21 is the one state treated as success: delegates get onMic(true, 0) and the
            // self view is placed using the shared texture view.
            if (state == 21) {
                iterateMic(true, 0);
                if (null != mDagoRtcView) {
                    mDagoRtcView.deploySelfView(LFLoginManager.getInstance().getYkUid(), mTextureView);
                }
            }
        }

        // Unlike a session error, this reports a failed onMic with the engine reason instead of
        // off-mic, then tears down the same way.
        @Override
        public void onLiveError(int which, int reason) {
            TLog.loge(TAG, "onError which:" + which + "  reason:" + reason);
            iterateMic(false, reason);
            leave();
            refreshParameter(null);
            if (currentLiveBiz == LIVE_BIZ_VIDEO) {
                startPreview(true);
            }
        }

        @Override
        public void onNetStatus(AlixLiveNetStatus alixLiveNetStatus) {

        }

        @Override
        public void onStopLiveResult(int result) {

        }
    };

    /**
     * Repeating the current mode does nothing. The mode is stored before any teardown so a later
     * startPreview or config build sees the new mode. A pending record switch is always cancelled,
     * so only the latest request runs.
     */
    public void switchLiveBizType(int bizType) {
        if (bizType != currentLiveBiz) {
            currentLiveBiz = bizType;
            mHandler.removeCallbacks(switchToRecordRunnable);
            // Record mode tears down after 1500 ms. Video tears down at once and restarts a
            // visible preview, and miracast tears down with no preview.
            if (bizType == LIVE_BIZ_RECORD) {
                mHandler.postDelayed(switchToRecordRunnable, 1500);
            } else {
                if (bizType == LIVE_BIZ_VIDEO) {
                    leave();
                    stopRecordPreview();
                    startPreview(true);
                } else if (bizType == LIVE_BIZ_MIRACAST) {
                    leave();
                    stopRecordPreview();
                }
            }
        }
    }


    /**
     * Stops the preview and then releases everything; delegates are not told about an off-mic.
     */
    private Runnable switchToRecordRunnable = new Runnable() {

        @Override
        public void run() {
            stopPreview(null);
            leave();
        }
    };

    /**
     * Sent only to an existing Live, with no error when there is none; the value is not stored for
     * later pushes.
     */
    public void setScreenRotation(int rotate) {
        Map<Object, Object> recordingParams = new HashMap<Object, Object>();
        recordingParams.put("key_screenRotation", rotate);
        if (null != mLive) {
            mLive.setExtraParams(recordingParams);
        }

        MyLog.d(TAG, "rotate = " + rotate);
    }

    /**
     * Maps the input as a percentage onto a factor, for example 80 gives Math.round(8000) / 100f =
     * 80.0, then 80.0 / 100 = 0.8. It is sent only while a Live exists.
     */
    public void setMicPhoneVolumn(int volumn) {
        Map<Object, Object> microphoneVolume = new HashMap<Object, Object>();
        float percent = Math.round(volumn * 100) / 100.f;
        float value = percent / 100;
        microphoneVolume.put("key_setSpeakerAmplifyFactor", value);

        if (null != mLive) {
            mLive.setExtraParams(microphoneVolume);
        }

        MyLog.d(TAG, "volumn = " + volumn);
    }

    /**
     * Like the rotation setter, the fill mode reaches only a current Live and is not replayed
     * after reconnecting.
     */
    public void setScreenFillModel(Typedefs.YKMFE_VIEW_FILL_MODE model) {
        Map<Object, Object> recordingParams = new HashMap<Object, Object>();
        recordingParams.put("key_setScreenRecorderFillMode", model);
        if (null != mLive) {
            mLive.setExtraParams(recordingParams);
        }

        MyLog.d(TAG, "model = " + model);
    }

    /**
     * Read only when the session connects, so changing it while live has no effect until the next
     * join.
     */
    public void setMediaProjection(MediaProjection mediaProjection) {
        mMediaProjection = mediaProjection;
    }


    /**
     * No-op while no record preview manager is set.
     */
    public void stopRecordPreview() {
        if (mRecordPreviewManager != null) {
            mRecordPreviewManager.stopRecordPreview();
        }
    }

    /**
     * Sends the bitmap together with the texture view's current pixel size, which is 0 by 0 before
     * layout. It is ignored outside video mode or before a Live exists.
     */
    public void setStickerBitmap(Bitmap bitmap) {
        if (mLive != null && currentLiveBiz == LIVE_BIZ_VIDEO) {
            List<Object> objectList = new ArrayList<Object>(3);
            objectList.add(bitmap);
            objectList.add(mTextureView.getWidth());
            objectList.add(mTextureView.getHeight());
            Map<Object, Object> recordingParams = new HashMap<Object, Object>();
            recordingParams.put("key_setStatic2DStickerInputBitmap", objectList);
            mLive.setExtraParams(recordingParams);
        }
    }

    /**
     * Position and size are sent in the order x, y, width, height as one list; same guards as
     * setStickerBitmap.
     */
    public void setStikcerPostion(int x, int y, int width, int height) {
        if (mLive != null && currentLiveBiz == LIVE_BIZ_VIDEO) {
            List<Object> objectList = new ArrayList<Object>(4);
            objectList.add(x);
            objectList.add(y);
            objectList.add(width);
            objectList.add(height);

            Map<Object, Object> recordingParams = new HashMap<Object, Object>();
            recordingParams.put("key_updatePositionOfStatic2DSticker", objectList);
            mLive.setExtraParams(recordingParams);
        }
    }

    //合成背景图
    public void callToSetActorShowBg(Bitmap liveVideoBg) {
        // The background takes effect only through a new capture, so everything is torn down first
        // and a visible preview restarted. Passing null returns to the sticker pipeline.
        if (currentLiveBiz != LIVE_BIZ_VIDEO) {
            return;
        }

        leave();
        stopRecordPreview();
        mLiveVideoBg = liveVideoBg;
        startPreview(true);
    }

    //是否为视频背景直播模式
    public boolean isVideoBgLiveType() {
        // True only in camera mode with a background bitmap set, the same condition that selects
        // the image pipeline.
        return currentLiveBiz == LIVE_BIZ_VIDEO && mLiveVideoBg != null;
    }

}
