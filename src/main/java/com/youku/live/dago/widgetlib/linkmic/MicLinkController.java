/*
 * Runs a link-mic session by joining a live streaming engine, an RTC engine and a view container,
 * all built in the constructor over the given root layout. Callers, including Weex JS through
 * stored JSCallbacks, start a preview and then go on mic with a LiveStreamInfo. Type 1 joins an
 * RTC channel first and starts the live push once onJoinChannelSuccess arrives, while type 2
 * starts the preview and push directly. Camera and record-audio permissions gate each entry point;
 * a missing grant sends a request whose code tells onActivityRequestPermissionsResult which call
 * to replay. When the live engine reports onLive, the controller places the local view, may force
 * landscape and reports success; offMic and bye tear down both engines and may restore portrait,
 * while onDestroy tears down and drops every callback.
 */
package com.youku.live.dago.widgetlib.linkmic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.tao.log.TLog;
import com.taobao.weex.bridge.JSCallback;
import com.youku.live.arch.utils.ViewUtils;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;
import com.youku.live.dago.widgetlib.linkmic.layout.DagoRtcView;
import com.youku.live.dago.widgetlib.linkmic.live.DagoLiveEngine;
import com.youku.live.dago.widgetlib.linkmic.live.DagoLiveEngineImpl;
import com.youku.live.dago.widgetlib.linkmic.live.DagoLiveEngineListener;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicManager;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicModuleProtocol;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicViewContainer;
import com.youku.live.dago.widgetlib.linkmic.rtc.DagoRtcEngine;
import com.youku.live.dago.widgetlib.linkmic.rtc.DagoRtcEngineImpl;
import com.youku.live.dago.widgetlib.linkmic.rtc.DagoRtcEngineListener;
import com.youku.live.dago.widgetlib.linkmic.rtc.RtcErrorHelper;
import com.youku.live.dago.widgetlib.wedome.utils.UIUtils;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.utils.ToastUtil;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.util.List;

/**
 * Acts both as the manager that callers drive and as the listener of both engines, so engine
 * events come back into the private helpers here.
 */
public class MicLinkController implements ILinkMicManager, DagoLiveEngineListener, DagoRtcEngineListener, ILinkMicModuleProtocol {
    private static final String TAG = "DAGO_MicLinkController";
    /**
     * Request codes passed to requestPermissions; each one tells
     * onActivityRequestPermissionsResult which entry point to replay after the user answers.
     */
    public static final int REQUEST_MIC_LINK_PREVIEW_INSIDE = 10010;
    public static final int REQUEST_MIC_LINK_PREVIEW_OUTSIDE = 10011;
    public static final int REQUEST_MIC_LINK_LIVING = 10012;

    private final Context mContext;
    private final RelativeLayout mRootView;

    private final DagoLiveEngine mDagoLiveEngine;
    private final DagoRtcEngine mDagoRtcEngine;
    private final ILinkMicViewContainer mILinkMicViewContainer;

    private LiveStreamInfo mLiveStreamInfo;

    private final DagoLinkMicConfig mDagoLinkMicConfig;
    /**
     * Arguments of the outside startPreview, saved while a permission request is pending so the
     * same stream and container can be used after the grant.
     */
    private TextureView mTmpOutsideTextureView;
    private FrameLayout mTmpOutsideViewGroup;
    private JSCallback mVolumeJSCallback;
    private JSCallback mByeCallback;
    /**
     * Both error fields are set together by setRTCErrorCallback.
     */
    private JSCallback mPlayErrorCallback;
    private JSCallback mLiveErrorCallback;
    /**
     * Set only by the three-argument onMic; the success one fires from micSuccess, the failure one
     * on a missing native library or an error whose source is 10000.
     */
    private JSCallback mOnMicSuccessCallback;
    private JSCallback mOnMicFailedCallback;

    private JSCallback mTriggerOffMicCallback;

    /**
     * Starts as portrait, so restoreOrientation forces portrait whenever the screen is not
     * portrait, even before any mic success; micSuccess overwrites it with the orientation seen
     * just before it may force landscape.
     */
    private int mOriginalOrientation = Configuration.ORIENTATION_PORTRAIT;
    private ILinkMicCallback mLinkMicCallback;

    public MicLinkController(RelativeLayout layout, DagoLinkMicConfig dagoLinkMicConfig) {
        this.mRootView = layout;
        this.mContext = layout.getContext();

        mDagoLinkMicConfig = dagoLinkMicConfig;
        // Both engines get this controller as their listener, so onLive, onJoinChannelSuccess,
        // onBye and onError land here.
        mDagoLiveEngine = new DagoLiveEngineImpl(mContext, mDagoLinkMicConfig, this);
        mDagoRtcEngine = new DagoRtcEngineImpl(mContext, this);
        // The container gets the config type, the same value that startPreview(boolean) uses to
        // choose which uid owns the self view.
        mILinkMicViewContainer = new DagoRtcView(mContext, layout, dagoLinkMicConfig.type);
        // One TextureView is created here and reused by every internal preview, so repeated calls
        // reattach the same view.
        mTextureView = new TextureView(mContext);
    }

    @Override
    public void setLinkMicCallback(ILinkMicCallback callback) {
        mLinkMicCallback = callback;
    }

    @Override
    public void startPreview(TextureView stream, FrameLayout view) {
        // A null stream or container is reported as a failed preview and nothing else happens.
        if (stream == null || view == null) {
            previewResult(false);
            return;
        }
        // Without both permissions the arguments are saved and the OUTSIDE request code is used,
        // so the grant handler can replay this exact call.
        if (!checkPermissions()) {
            this.mTmpOutsideTextureView = stream;
            this.mTmpOutsideViewGroup = view;
            requestPermissions(REQUEST_MIC_LINK_PREVIEW_OUTSIDE);
        } else {
            // Success is reported before the state check, so the callback also fires when the
            // engine is already previewing.
            previewResult(true);
            // An already previewing engine is left alone, which keeps the stream from being moved
            // between containers a second time.
            if (mDagoLiveEngine.getPreviewState() != DagoLiveEngineImpl.STATE_PREVIEWING) {
                // A View can have only one parent, so the stream is detached first; adding it
                // while it still has a parent would throw.
                if (stream.getParent() instanceof ViewGroup) {
                    ((ViewGroup) stream.getParent()).removeView(stream);
                }
                mDagoLiveEngine.startPreview(stream);
                // The stream fills the container.
                view.addView(stream, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private TextureView mTextureView;

    @Override
    public void startPreview(boolean initer) {
        // The INSIDE request code makes the grant handler replay this call with initer set to
        // true.
        if (!checkPermissions()) {
            requestPermissions(REQUEST_MIC_LINK_PREVIEW_INSIDE);
        } else {
            previewResult(true);
            mDagoLiveEngine.startPreview(mTextureView);
            // Only an initiating call places the view; onMic passes false, and the view is placed
            // later by micSuccess once the live push starts.
            if (initer) {
                // A watch session names the view after the stream's userId, which exists only once
                // onMic has stored stream info; any other type uses the uid from the config.
                if (mDagoLinkMicConfig.type == DagoLinkMicConfig.TYPE_WATCH) {
                    if (mLiveStreamInfo != null) {
                        mILinkMicViewContainer.deploySelfView(String.valueOf(mLiveStreamInfo.userId), mTextureView);
                    }
                } else {
                    mILinkMicViewContainer.deploySelfView(mDagoLinkMicConfig.uid, mTextureView);
                }
            }
        }
    }

    /**
     * Forwards the preview outcome to the manager callback only when one is set.
     */
    private void previewResult(boolean result) {
        if (mLinkMicCallback != null) {
            mLinkMicCallback.previewResult(result);
        }
    }

    @Override
    public void stopPreview(TextureView stream) {
        // STATE_INIT means no preview was ever started, so the engine is not asked to stop.
        if (mDagoLiveEngine.getPreviewState() == DagoLiveEngineImpl.STATE_INIT) {
            return;
        }

        mDagoLiveEngine.stopPreview(stream);
    }

    @Override
    public void switchCamera() {
        mDagoLiveEngine.switchCamera();
    }

    @Override
    public boolean switchMute() {
        return mDagoLiveEngine.switchMute();
    }

    @Override
    public boolean switchTorch() {
        return mDagoLiveEngine.switchTorch();
    }

    @Override
    public boolean isMute() {
        return mDagoLiveEngine.isMute();
    }

    @Override
    public boolean isTorch() {
        return mDagoLiveEngine.isTorch();
    }

    @Override
    public boolean hasTorch() {
        return mDagoLiveEngine.hasTorch();
    }

    @Override
    public boolean isMirror() {
        return mDagoLiveEngine.isMirror();
    }

    @Override
    public MediaSDKBeautyMainView getBeautyMainView() {
        return mDagoLiveEngine.getBeautyMainView();
    }

    @Override
    public boolean isBeautySwitchOn() {
        return mDagoLiveEngine.isBeautySwitchOn();
    }

    @Override
    public void setBeautySwitch(boolean beautySwitch) {
        mDagoLiveEngine.setBeautySwitch(beautySwitch);
    }

    @Override
    public void onMic(LiveStreamInfo liveStreamInfo) {

        TLog.logi(
                "android_linkmic",
                "onMic  onMic  onMic");
        // Type 1 needs rtcInfo.youkuRtcAuthInfo and type 2 needs a non-empty rtmpStreamUrl; any
        // other type passes this check but reaches neither branch below, so it is stored and does
        // nothing.
        if (liveStreamInfo == null
                || (liveStreamInfo.type == 1 && (liveStreamInfo.rtcInfo == null || liveStreamInfo.rtcInfo.youkuRtcAuthInfo == null))
                || (liveStreamInfo.type == 2 && (liveStreamInfo.rtmpInfo == null || TextUtils.isEmpty(liveStreamInfo.rtmpInfo.rtmpStreamUrl)))) {
            TLog.logi("android_linkmic", "Unknown liveStreamInfo:" + liveStreamInfo);
            return;
        }
        // Stored before the permission check so the LIVING grant handler can replay onMic with the
        // same info.
        mLiveStreamInfo = liveStreamInfo;
        if (!checkPermissions()) {
            requestPermissions(REQUEST_MIC_LINK_LIVING);
        } else {
            // When the RTC native library is not ready, only the failure callback hears about it,
            // with code 10003.
            if (!mDagoRtcEngine.isSoReady()) {
                if (mOnMicFailedCallback != null) {
                    mOnMicFailedCallback.invoke(new RtcError(10003, ""));
                }
            } else {
                if (liveStreamInfo.type == 1) {
                    // A call already in progress makes a repeated onMic a no-op; preview starts
                    // only when joinChannel returns true, and the push waits for
                    // onJoinChannelSuccess.
                    if (!mDagoRtcEngine.isInCall()) {
                        if (mDagoRtcEngine.joinChannel(mLiveStreamInfo.rtcInfo.youkuRtcAuthInfo)) {
                            startPreview(false);
                        }
                    }
                } else if (liveStreamInfo.type == 2) {
                    // Type 2 needs no channel, so preview and push start at once and success
                    // arrives later through onLive.
                    startPreview(false);
                    mDagoLiveEngine.startLive(mLiveStreamInfo);
                }
            }
        }
    }

    @Override
    public void onMic(LiveStreamInfo liveStreamInfo, JSCallback success, JSCallback fail) {
        // These replace any earlier pair and stay stored, so later errors and the success path
        // reach the callbacks from the latest call.
        mOnMicSuccessCallback = success;
        mOnMicFailedCallback = fail;
        onMic(liveStreamInfo);
    }

    @Override
    public void setVolumeCallback(JSCallback callback) {
        mVolumeJSCallback = callback;
    }

    @Override
    public void setMuted(boolean muted) {
        if (mDagoLiveEngine != null) {
            mDagoLiveEngine.setMuted(muted);
        }
    }

    @Override
    public void offMic(JSCallback success, JSCallback fail) {
        TLog.logi("android_linkmic", "offMic invoke");
        // Teardown comes first, then orientation is restored, and only then are both the JS
        // success callback and the manager callback told the outcome.
        stopLive();
        restoreOrientation();
        if (success != null) {
            success.invoke(null);
        }
        if (mLinkMicCallback != null) {
            mLinkMicCallback.offMicResult(true, null);
        }
    }

    @Override
    public void endLive() {
        TLog.logi("android_linkmic", "stopLive  stopLive  stopLive invoke");
        // Delegates to the engine's endLive, unlike the private stopLive, which also leaves the
        // RTC channel and clears the self view.
        mDagoLiveEngine.endLive();
    }

    @Override
    public boolean startLive() {
        // Returns false until onMic has stored stream info; after that it restarts the push with
        // that info and returns true.
        if (mLiveStreamInfo == null) {
            return false;
        }

        mDagoLiveEngine.startLive(mLiveStreamInfo);
        return true;
    }

    @Override
    public void setByeCallback(JSCallback stream) {
        mByeCallback = stream;
    }

    @Override
    public void setTriggerOffMicCallback(JSCallback callback) {
        this.mTriggerOffMicCallback = callback;
    }

    @Override
    public void setRTCErrorCallback(JSCallback callback) {
        // One callback serves both play and live errors.
        mPlayErrorCallback = callback;
        mLiveErrorCallback = callback;
    }

    private void stopLive() {
        TLog.logi("android_linkmic", "endLive invoke");
        // Stops the push, leaves the RTC channel, then clears the self view by deploying a null
        // uid and view.
        mDagoLiveEngine.stopLive();

        mDagoRtcEngine.leaveChannel();
        if (mILinkMicViewContainer != null) {
            mILinkMicViewContainer.deploySelfView(null, null);
        }
    }

    private void restoreOrientation() {
        // Forces portrait only when handling is on, the screen differs from the recorded
        // orientation and that recorded orientation was portrait; a type 1 session that went
        // landscape from portrait returns to portrait, while one that began in landscape is left
        // alone.
        if (mDagoLinkMicConfig.handleOrientation) {
            int current = UIUtils.getCurrentOrientation(mContext);
            if (current != mOriginalOrientation && mOriginalOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewUtils.forceActivityOrientationPortrait((Activity) mContext);
            }
        }
    }

    private void micSuccess(TextureView stream) {
        // Recorded before the type 1 landscape switch, so restoreOrientation later knows the
        // orientation the session started in.
        mOriginalOrientation = mContext.getResources().getConfiguration().orientation;
        if (mDagoLinkMicConfig.handleOrientation) {
            if (mLiveStreamInfo != null && mLiveStreamInfo.type == 1) {
                ViewUtils.forceActivityOrientationLandscape((Activity) mContext);
            }
        }

        if (mILinkMicViewContainer != null) {
            // The view comes from onLive and is placed under the stream's userId, after which both
            // callbacks learn of success.
            mILinkMicViewContainer.deploySelfView(String.valueOf(mLiveStreamInfo.userId), stream);
        }
        if (mLinkMicCallback != null) {
            mLinkMicCallback.onMicResult(true, null);
        }
        if (mOnMicSuccessCallback != null) {
            mOnMicSuccessCallback.invoke(null);
        }
    }

    @Override
    public void onDestroy() {
        TLog.logi("android_linkmic", "onDestroy invoke");
        // Tears down the engines but does not restore orientation; dropping every callback means
        // later engine events skip their null-checked notifications.
        stopLive();

        mLinkMicCallback = null;
        mVolumeJSCallback = null;
        mByeCallback = null;
        mPlayErrorCallback = null;
        mLiveErrorCallback = null;
        mOnMicSuccessCallback = null;
        mOnMicFailedCallback = null;
        mTriggerOffMicCallback = null;
    }

    @Override
    public JSCallback getTriggerOffMicCallback() {
        return mTriggerOffMicCallback;
    }

    @Override
    public YKMPlugin getPlugin(String typeName) {
        return mDagoLiveEngine.getPlugin(typeName);
    }

    @Override
    public int getOriginalOrientation() {
        return mOriginalOrientation;
    }

    /*******************************************************************************************************************
     ******************************************* Activity lifecycles ***************************************************
     *******************************************************************************************************************/
    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch checks permissions again instead of reading grantResults; on denial it
        // reports a failed preview and shows a toast, and on grant it replays the call that asked.
        if (requestCode == REQUEST_MIC_LINK_PREVIEW_INSIDE) {
            if (!checkPermissions()) {
                previewResult(false);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                startPreview(true);
            }
        } else if (requestCode == REQUEST_MIC_LINK_PREVIEW_OUTSIDE) {
            if (!checkPermissions()) {
                previewResult(false);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                // Replays the outside preview with the stream and container saved before the
                // request.
                startPreview(mTmpOutsideTextureView, mTmpOutsideViewGroup);
            }
        } else if (requestCode == REQUEST_MIC_LINK_LIVING) {
            if (!checkPermissions()) {
                previewResult(false);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                // Replays onMic with the info stored before the request; the three-argument
                // callbacks from that earlier call are still in place.
                onMic(mLiveStreamInfo);
            }
        }
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        // The container adjusts its layout first, then the camera is given the rotation of the
        // default display.
        if (mILinkMicViewContainer != null) {
            mILinkMicViewContainer.onActivityConfigurationChanged(newConfig);
        }
        mDagoLiveEngine.setCameraDisplayRotation(
                ((WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation()
        );
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The rotation of the default display, not the passed angle, drives the camera rotation.
        mDagoLiveEngine.setCameraDisplayRotation(
                ((WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation()
        );
    }

    /*******************************************************************************************************************
     *********************************************** Permissions *******************************************************
     *******************************************************************************************************************/
    private boolean checkPermissions() {
        // Both camera and record-audio must be granted; either one missing counts as not
        // permitted.
        return (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermissions(int requestCode) {
        String[] permissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Casts the context to Activity, so the root layout must belong to an Activity or this
        // throws.
        ActivityCompat.requestPermissions((Activity) mContext, permissionList, requestCode);
    }

    /*******************************************************************************************************************
     *********************************************** Rtc *******************************************************
     *******************************************************************************************************************/
    @Override
    public void updateRtcTemplateLayout(String layout) {
        // Template layout changes go to the view container without change.
        if (mILinkMicViewContainer != null) {
            mILinkMicViewContainer.updateRtcTemplateLayout(layout);
        }
    }

    @Override
    public void updateRTCPlaybackInfo(List<MicSite> playbackInfos) {
        // Mic site playback info goes to the view container, which places the remote views.
        if (mILinkMicViewContainer != null) {
            mILinkMicViewContainer.updateRTCPlaybackInfo(playbackInfos);
        }
    }


    /*******************************************************************************************************************
     *********************************************** DagoLiveEngineListener *****************************************
     *******************************************************************************************************************/
    @Override
    public void onPreview(TextureView textureView) {
        /**
         * do nothing
         */
    }

    /**
     * onLive is the only path into micSuccess, so every success report follows a started push.
     */
    @Override
    public void onLive(TextureView textureView) {
        micSuccess(textureView);
    }

    /*******************************************************************************************************************
     *********************************************** RtcEngineListener *****************************************
     *******************************************************************************************************************/
    @Override
    public void onJoinChannelSuccess() {
        TLog.logi(TAG, "onJoinChannelSuccess");
        // For type 1 the push starts only after the channel join succeeds, using the info stored
        // by onMic.
        mDagoLiveEngine.startLive(mLiveStreamInfo);

    }

    @Override
    public void onViewUpdate(String uid, View view) {
        TLog.logi(TAG, "onRemoteViewUpdate uid = " + uid + "  (view == null)-->" + (view == null));
        // Each remote uid gets its view placed by the container; the log records whether the view
        // is null.
        mILinkMicViewContainer.deployRtcView(uid, view);
    }

    @Override
    public void onBye() {
        // The remote end closing the call goes through the same teardown as bye.
        bye();
    }

    @Override
    public void onAudioVolume(List<YoukuRTCEngine.AliRtcAudioVolume> infos, int totalVolume) {
        if (mVolumeJSCallback != null) {
            // invokeAndKeepAlive keeps the JS callback usable for repeated volume reports;
            // totalVolume is not passed on.
            mVolumeJSCallback.invokeAndKeepAlive(infos);
        }
    }

    @Override
    public void onPerformanceLow() {
        // Low performance is only logged; no toast or callback follows.
        TLog.loge("android_linkmic", "onPerformanceLow");
    }

    @Override
    public void onError(int which, int what) {
        TLog.loge("android_linkmic", "which:" + which + "  reason:" + what);
        // Every engine error is logged and then handled in error.
        error(which, what);
    }

    private void showLowPerformanceToast(int arg1, int arg2) {
        // Shows the resource toast when either argument equals one of the two listed codes.
        if (arg1 == 17040390 || arg1 == 17040391
                || arg2 == 17040390 || arg2 == 17040391) {
            com.youku.live.dago.widgetlib.util.ToastUtil.toast(mContext, "系统资源不足，建议重启应用或手机");
        }
    }

    private void bye() {
        TLog.loge("android_linkmic", "bye");
        // The same teardown and orientation restore as offMic; the JS bye callback is kept alive
        // so it can fire again in a later session.
        stopLive();
        restoreOrientation();
        if (mByeCallback != null) {
            mByeCallback.invokeAndKeepAlive(null);
        }
        if (mLinkMicCallback != null) {
            mLinkMicCallback.onBye();
        }
    }

    private void error(int which, int what) {
        // The reason code is passed as both arguments, so only it is checked for the resource
        // toast.
        showLowPerformanceToast(what, what);

        if (mLinkMicCallback != null) {
            // The manager callback receives every error, wrapped as an RtcError with an empty
            // message.
            mLinkMicCallback.onRtcError(new RtcError(what, ""));
        }

        // The JS failure callback fires only when the error source is 10000.
        if (10000 == which && mOnMicFailedCallback != null) {
            mOnMicFailedCallback.invoke(new RtcError(what, ""));
        }

        // Only type 1 sessions show the restart toast, and only for codes that RtcErrorHelper
        // counts as unrecoverable.
        if (mLiveStreamInfo != null && mLiveStreamInfo.type == 1) {
            if (RtcErrorHelper.isUnRecoverError(what)) {
                com.youku.live.dago.widgetlib.util.ToastUtil.toast(mContext, "应用运行不稳定，建议重启应用或手机");
            }
        }
    }
}
