/*
 * Runs a link-mic flow over an RTC engine: it checks and requests camera and microphone
 * permissions, previews the local camera, joins a session with a Qualification, goes online in the
 * Live handed back on connect, and places local and remote video into a DagoRtcView. The shared
 * state is mCapture, mSession, mLive and mMicParameter. Each is created lazily, reused while it is
 * set, and nulled together by leave(). setActive(true) must come before onMic, and the host must
 * pass permission results to onActivityRequestPermissionsResult so a preview or join that paused
 * for permissions can resume. Every outcome goes out to the delegates in mDelegateList.
 */
package com.youku.live.dago.widgetlib.mic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.tao.log.TLog;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.foundation.access.Session;
import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.live.dago.widgetlib.foundation.bean.VideoStreamInfo;
import com.youku.live.dago.widgetlib.foundation.engine.RtcEngine;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureMetadata;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.layout.DagoRtcView;
import com.youku.live.dago.widgetlib.mic.delegate.LinkMicStateDelegate;
import com.youku.live.dago.widgetlib.mic.delegate.OrientationDelegateImpl;
import com.youku.live.dago.widgetlib.mic.params.MicParameter;
import com.youku.live.dago.widgetlib.mic.params.MicParameterImpl;
import com.youku.live.dago.widgetlib.mic.protocol.LayoutProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LifeProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LinkMicProtocol;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single owner of the capture, session and live room. A new call after leave() builds
 * fresh engine objects, because leave() nulls all three fields.
 */
public class LinkMicManager implements LinkMicProtocol, LifeProtocol, LayoutProtocol {

    /**
     * requestCode
     */
    public static final int REQUEST_LINK_MIC_PREVIEW = 10010;
    /**
     * Marks a permission request made by startPreview(TextureView, FrameLayout), so the grant
     * retries with the cached outside views.
     */
    public static final int REQUEST_LINK_MIC_PREVIEW_OUTSIDE = 10011;
    /**
     * Marks a permission request made by onMic, so the grant retries onMic with the stored
     * mQualification.
     */
    public static final int REQUEST_LINK_MIC_LIVING = 10012;

    private final Context mContext;
    private final RelativeLayout mRootView;
    /**
     * Holds the orientation delegate first and the caller's delegate second. Each iterate* method
     * notifies them in that order and skips null entries.
     */
    private final List<LinkMicStateDelegate> mDelegateList;
    //大卡链接麦辅助UI
    private TextureView mTextureView;
    /**
     * Built over mRootView with 0 as its third argument. It shows the local preview through
     * deploySelfView and remote streams through deployRtcView.
     */
    private DagoRtcView mDagoRtcView;

    //连麦过程是否激活
    private boolean mLinkMicIsActive = false;
    //RTC 房间能力
    private Live mLive;
    //音视频采集
    private Capture mCapture;
    //音视频会话
    private Session mSession;
    //合麦参数,创建采集后才生成
    private MicParameter mMicParameter;

    /**
     * 大卡直播状态
     */
    private int mLiveState = 0;

    //外部预览参数缓存
    private TextureView mTmpOutsideTextureView;
    private FrameLayout mTmpOutsideViewGroup;
    /**
     * 通过申请麦的返回保存参数做权限判断后的二次操作
     */
    private Qualification mQualification;

    /**
     * rootView's context is used for requestPermissions, which casts it to Activity, so the root
     * view must belong to an Activity.
     */
    public LinkMicManager(@NonNull RelativeLayout rootView, @NonNull LinkMicStateDelegate delegate) {
        mRootView = rootView;
        mContext = mRootView.getContext();

        mDelegateList = new ArrayList<>();
        mDelegateList.add(new OrientationDelegateImpl(mContext));
        mDelegateList.add(delegate);

        mTextureView = new TextureView(mContext);
        mDagoRtcView = new DagoRtcView(mContext, mRootView, 0);
    }

    @Override
    public void startPreview(TextureView textureView, FrameLayout viewGroup) {
        // Reports preview success to the delegates before the capture starts. A later capture
        // failure arrives through mRtcCaptureOutsideStateCallback as startPreview(false, -1).
        TLog.logd("android_linkmic_v2", "startPreview outside");

        /**
         * 参数为空，预览失败调用
         */
        if (textureView == null || viewGroup == null) {
            TLog.logd("android_linkmic_v2", "startPreview outside params null");
            // Null views are reported as a preview failure with code -1, and nothing is cached.
            iterateStartPreview(false, -1);
            return;
        }

        /**
         * 权限未开通，申请权限
         */
        if (!checkPermissions(mContext)) {
            // These views are kept so the permission grant can replay this exact call. They are
            // not cleared afterwards.
            mTmpOutsideTextureView = textureView;
            mTmpOutsideViewGroup = viewGroup;
            requestPermissions(mContext, REQUEST_LINK_MIC_PREVIEW_OUTSIDE);
            return;
        }

        /**
         * 预览成功回调
         */
        iterateStartPreview(true, 0);

        // If a capture is already previewing, the method returns without moving the preview into
        // the new views.
        if (mCapture != null && mCapture.isPreviewing()) {
            TLog.logd("android_linkmic_v2", "startPreview & isPreviewing");
            return;
        }

        // A capture made here is bound to the outside callback. startPreview(boolean) and onMic
        // reuse it as is, so its failures stay reported as preview failures until leave() nulls
        // it.
        if (mCapture == null) {
            mCapture = RtcEngine.createCapture(mContext, mRtcCaptureOutsideStateCallback);

            clearParameter();
            mMicParameter = new MicParameterImpl(mCapture);
        }

        if (textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        // The view is detached from any old parent first, because Android lets a View have only
        // one parent and addView would throw otherwise. The two -1 arguments below are
        // MATCH_PARENT width and height.
        mCapture.startPreview(textureView);
        viewGroup.addView(textureView, -1, -1);
    }

    /**
     * 开启预览
     */
    @Override
    public void startPreview(boolean deploy) {
        // Unlike the outside variant, this does not check isPreviewing, so every call restarts
        // preview on mTextureView.
        TLog.logd("android_linkmic_v2", "startPreview deploy:" + deploy + "  mRtcCapture:" + (mCapture != null));
        if (!checkPermissions(mContext)) {
            requestPermissions(mContext, REQUEST_LINK_MIC_PREVIEW);
            return;
        }

        iterateStartPreview(true, 0);

        if (mCapture == null) {
            mCapture = RtcEngine.createCapture(mContext, mRtcCaptureStateCallback);

            clearParameter();
            mMicParameter = new MicParameterImpl(mCapture);
        }

        mCapture.startPreview(mTextureView);

        // With deploy set, the local preview is placed as the self view, keyed by the signed-in
        // user's uid, or by an empty string when there is no user.
        if (deploy) {
            UserInfo userInfo = Passport.getUserInfo();
            mDagoRtcView.deploySelfView(userInfo == null ? "" : userInfo.mUid, mTextureView);
        }
    }

    @Override
    public void stopPreview(TextureView textureView) {
        TLog.logd("android_linkmic_v2", "stopPreview");

        if (mCapture == null || !mCapture.isPreviewing()) {
            return;
        }

        mCapture.stopPreview(textureView);
    }

    /**
     * @return 是否准备好
     */
    @Override
    public boolean onMic(Qualification qualification) {
        // Returns true only when already in a call or when join succeeds. It reports -1 for a
        // missing qualification, rtcInfo or alixAuthInfo, 10003 when isSoReady is false, and 10000
        // when join fails. While inactive it returns false with no callback.
        TLog.logd("android_linkmic_v2", "onMic");
        if (qualification == null
                || qualification.rtcInfo == null
                || qualification.rtcInfo.alixAuthInfo == null) {
            TLog.loge("android_linkmic_v2", "onMic fail params null");
            iterateMic(false, -1);
            return false;
        }

        // Stored before the active and permission checks so the permission grant can call onMic
        // again with the same qualification.
        mQualification = qualification;
        if (!mLinkMicIsActive) {
            return false;
        }

        if (!checkPermissions(mContext)) {
            requestPermissions(mContext, REQUEST_LINK_MIC_LIVING);
            return false;
        }

        /**
         * 已在通话中则直接回调成功
         */
        if (mSession != null && mSession.isInCall()) {
            TLog.loge("android_linkmic_v2", "onMic in call");
            iterateMic(true, 0);
            return true;
        }

        /**
         * 会话准备好
         */
        if (mSession == null) {
            mSession = RtcEngine.createSession(mContext);
        }
        if (!mSession.isSoReady()) {
            TLog.loge("android_linkmic_v2", "onMic so not ready");
            iterateMic(false, 10003);
            return false;
        }

        /**
         * 拿capture准备资源
         */
        if (mCapture == null) {
            mCapture = RtcEngine.createCapture(mContext, mRtcCaptureStateCallback);

            clearParameter();
            mMicParameter = new MicParameterImpl(mCapture);
        }

        /**
         * 加入会话
         */
        boolean result = mSession.join(qualification, mCapture, mRtcSessionStateCallback);
        if (result) {
            // After a successful join, preview starts without deploying the self view. The self
            // view and mic success arrive later, when the live callback reports STATE_LIVING.
            startPreview(false);
            return true;
        } else {
            TLog.loge("android_linkmic_v2", "onMic join fail");
            iterateMic(false, 10000);
            return false;
        }
    }

    @Override
    public void offMic() {
        TLog.logd("android_linkmic_v2", "offMic");
        // Tears down everything and tells the delegates the mic is off.
        offMicInternal(true);
    }

    @Override
    public int getLiveState() {
        return mLiveState;
    }

    /**
     * 合麦过程内部离开
     *
     * @param feedback:是否回调用户
     */
    private void offMicInternal(boolean feedback) {
        // feedback is false on the session error path, which sends bye instead of offMic to the
        // delegates.
        leave();
        if (feedback) {
            iterateMicOff();
        }
    }

    @Override
    public MicParameter getParameters() {
        return mMicParameter;
    }

    /**
     * 权限申请后监听
     */
    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch rechecks the real permission state rather than reading grantResults. A
        // denial gives code -2 and a toast.
        if (requestCode == REQUEST_LINK_MIC_PREVIEW) {
            /**
             * 预览权限判断
             */
            if (!checkPermissions(mContext)) {
                iterateStartPreview(false, -2);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                startPreview(true);
            }
        } else if (requestCode == REQUEST_LINK_MIC_PREVIEW_OUTSIDE) {
            /**
             * 预览权限判断
             */
            if (!checkPermissions(mContext)) {
                iterateStartPreview(false, -2);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                // Replays the outside preview with the cached views. If they were never set, that
                // call reports a -1 failure.
                startPreview(mTmpOutsideTextureView, mTmpOutsideViewGroup);
            }
        } else if (requestCode == REQUEST_LINK_MIC_LIVING) {
            /**
             * 连麦权限判断
             */
            if (!checkPermissions(mContext)) {
                // A denial here is reported through the mic callback with -2, the same code as in
                // the preview branches.
                iterateMic(false, -2);
                ToastUtil.showToast(mContext, "访问被拒绝,必须允许优酷访问您的麦克风及相机权限");
            } else {
                // Re-enters onMic with the stored qualification. If setActive(false) was called
                // meanwhile, it returns false silently.
                onMic(mQualification);
            }
        }
    }

    /**
     * 屏幕旋转回调
     */
    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        // Passes the new configuration to the RTC view and resets the capture rotation from the
        // current display.
        if (mDagoRtcView != null) {
            mDagoRtcView.onActivityConfigurationChanged(newConfig);
        }

        if (mCapture != null) {
            mCapture.setParams(CaptureMetadata.ROTATION, getDisplayOrientation());
        }
    }

    /**
     * 物理旋转回调
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // The capture rotation is taken from the display rotation, not from the orientation value
        // passed in.
        if (mCapture != null) {
            mCapture.setParams(CaptureMetadata.ROTATION, getDisplayOrientation());
        }
    }

    /**
     * Display.getOrientation returns the display's rotation index, which is passed to the capture
     * as ROTATION.
     */
    private int getDisplayOrientation() {
        return ((WindowManager) mContext.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
    }

    @Override
    public void onDestroy() {
        // Tears down without sending offMic to the delegates, then tells each one to release.
        leave();
        iterateRelease();
    }

    @Override
    public void setActive(boolean isActive) {
        // Only gates onMic and the live state handling; it starts and stops nothing by itself.
        mLinkMicIsActive = isActive;
    }

    /**
     * Takes the live room offline, stops preview, leaves the session, then clears the self view.
     * mMicParameter is kept until a new capture replaces it.
     */
    private void leave() {
        TLog.logd("android_linkmic_v2", "leave");
        if (mLive != null) {
            mLive.offline();
        }
        mLive = null;

        if (mCapture != null && mCapture.isPreviewing()) {
            mCapture.stopPreview(null);
        }
        mCapture = null;

        if (mSession != null && mSession.isInCall()) {
            mSession.leave();
        }
        mSession = null;

        if (mDagoRtcView != null) {
            mDagoRtcView.deploySelfView(null, null);
        }
    }

    /**
     * 是否有相机和麦克风权限
     */
    private static boolean checkPermissions(Context context) {
        // Both CAMERA and RECORD_AUDIO must be granted; one alone counts as no permission.
        return ActivityCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     */
    private static void requestPermissions(Context context, int requestCode) {
        final String[] mPermissionList = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // context must be an Activity, or the cast throws ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, mPermissionList, requestCode);
    }

    /**
     * RTC回调
     */
    private Session.StateCallback mRtcSessionStateCallback = new Session.StateCallback() {
        // The session hands over the Live only on connect. It is set online with the live callback
        // and then attached to the mic parameters.
        @Override
        public void onConnected(Live live) {
            TLog.logd("android_linkmic_v2", "onConnected");
            mLive = live;
            mLive.online(mRtcLiveStateCallback);

            /**
             * 房间能力，需要session连接后才生成
             */
            refreshParameter(live);
        }

        @Override
        public void onSurface(boolean bAdd, @NonNull String uid, @Nullable View surfaceView, Track track) {
            TLog.logi("android_linkmic_v2", "onSurface attach:" + bAdd + " uid:" + uid + " surfaceView:" + surfaceView + " track:" + track);
            if (track == null) {
                if (mDagoRtcView != null) {
                    mDagoRtcView.deployRtcView(uid, surfaceView);
                }
            } else {
                String strack = track.name().toLowerCase();
                if (strack.contains("camera") == true) {
                    if (mDagoRtcView != null) {
                        mDagoRtcView.deployRtcView(uid, surfaceView);
                    }
                }
            }
        }

        @Override
        public void onVideoStreamInfoUpdated(VideoStreamInfo videoStreamInfo) {

        }

        @Override
        public void onRemoteFirstVideoFrameDrawn(String uid, Track track) {

        }

        @Override
        public void onError(int which, int reason) {
            TLog.loge("android_linkmic_v2", "onError which:" + which + "  reason:" + reason);
            // This which/reason pair ends the link. The flow is torn down without an offMic
            // callback, the Live is detached from the parameters, and the delegates get bye. Any
            // other error is a mic failure carrying reason as its code.
            if (which == 10000 && reason == 10005) {
                offMicInternal(false);
                refreshParameter(null);
                iterateBye();
            } else {
                iterateMic(false, reason);
            }
        }

        @Override
        public void onVolume(List<AudioVolume> list, int totalVolume) {
            iterateVolume(list, totalVolume);
        }
    };

    /**
     * RTC房间能力回调
     */
    private Live.StateCallback mRtcLiveStateCallback = new Live.StateCallback() {
        @Override
        public void onStateChanged(int state) {
            // The state is stored before the active check, so getLiveState reflects it even while
            // inactive.
            mLiveState = state;
            TLog.logi("android_linkmic_v2", "live onStateChanged:" + state);
            if (!mLinkMicIsActive) {
                // While inactive, a living, connecting or error state leads to offMic, which also
                // sends offMic to the delegates.
                if (state == Live.STATE_LIVING
                        || state == Live.STATE_CONNECTING
                        || state == Live.STATE_ERROR) {
                    /**
                     * 未激活连麦时收到这些状态则下麦
                     */
                    offMic();
                }
                return;
            }

            /**
             * 合麦状态，successful场景
             */
            if (state == Live.STATE_LIVING) {
                // Reaching LIVING while active is the point where the mic counts as up. Success is
                // reported and the local preview is shown as the self view.
                iterateMic(true, 0);

                if (mDagoRtcView != null) {
                    UserInfo userInfo = Passport.getUserInfo();
                    mDagoRtcView.deploySelfView(userInfo == null ? "" : userInfo.mUid, mTextureView);
                }
            }
        }

        @Override
        public void onNetStatus(AlixLiveNetStatus alixLiveNetStatus) {

        }

        @Override
        public void onReconnecting() {

        }

        @Override
        public void onReLiving() {

        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onStopLiveResult(int result) {

        }

        @Override
        public void onLiveError(int which, int reason) {
            // Any live-room error becomes a mic failure carrying reason as its code.
            TLog.loge("android_linkmic_v2", "onAborted which:" + which + "  reason:" + reason);
            iterateMic(false, reason);
        }
    };

    /**
     * RTC采集回调
     */
    private Capture.StateCallback mRtcCaptureOutsideStateCallback = new Capture.StateCallback() {
        @Override
        public void onOpened() {
            TLog.logd("android_linkmic_v2", "onOpened outside");
        }

        @Override
        public void onFail(int which, int reason) {
            TLog.loge("android_linkmic_v2", "onFail outside which:" + which + " reason:" + reason);
            // A failure of a capture started by the outside preview is reported as a preview
            // failure with -1, and the engine's reason is only logged.
            iterateStartPreview(false, -1);
        }

        @Override
        public void onCameraChange() {

        }

    };
    private Capture.StateCallback mRtcCaptureStateCallback = new Capture.StateCallback() {

        @Override
        public void onOpened() {
            TLog.logd("android_linkmic_v2", "onOpened");
        }

        @Override
        public void onFail(int which, int reason) {
            TLog.logd("android_linkmic_v2", "capture onFail which:" + which + " reason:" + reason);
            // A failure of a capture started by startPreview(boolean) or onMic is reported as a
            // mic failure carrying the engine's reason.
            iterateMic(false, reason);
        }

        @Override
        public void onCameraChange() {
        }

    };

    private void refreshParameter(Live live) {
        // Passing null detaches the Live from the parameters. Only MicParameterImpl supports this;
        // any other implementation is left as it is.
        if (mMicParameter instanceof MicParameterImpl) {
            ((MicParameterImpl) mMicParameter).setLive(live);
        }
    }

    private void clearParameter() {
        // Called just before a new MicParameterImpl is built, so the old one is cleared before it
        // is dropped.
        if (mMicParameter instanceof MicParameterImpl) {
            ((MicParameterImpl) mMicParameter).clear();
        }

        mMicParameter = null;
    }

    private void iterateStartPreview(boolean result, int code) {
        // The list size is read once before the loop, and null delegates are skipped. The iterate
        // methods below follow the same pattern.
        for (int i = 0, len = mDelegateList.size(); i < len; i++) {
            LinkMicStateDelegate tmp = mDelegateList.get(i);
            if (tmp != null) {
                tmp.startPreview(result, code);
            }
        }
    }

    private void iterateMic(boolean result, int code) {
        for (int i = 0, len = mDelegateList.size(); i < len; i++) {
            LinkMicStateDelegate tmp = mDelegateList.get(i);
            if (tmp != null) {
                tmp.onMic(result, code);
            }
        }
    }

    private void iterateMicOff() {
        for (int i = 0, len = mDelegateList.size(); i < len; i++) {
            LinkMicStateDelegate tmp = mDelegateList.get(i);
            if (tmp != null) {
                tmp.offMic();
            }
        }
    }

    private void iterateBye() {
        for (int i = 0, len = mDelegateList.size(); i < len; i++) {
            LinkMicStateDelegate tmp = mDelegateList.get(i);
            if (tmp != null) {
                tmp.bye();
            }
        }
    }

    private void iterateRelease() {
        for (int i = 0, len = mDelegateList.size(); i < len; i++) {
            LinkMicStateDelegate tmp = mDelegateList.get(i);
            if (tmp != null) {
                tmp.release();
            }
        }
    }

    private void iterateVolume(List<AudioVolume> list, int totalVolume) {
        for (int i = 0, len = mDelegateList.size(); i < len; i++) {
            LinkMicStateDelegate tmp = mDelegateList.get(i);
            if (tmp != null) {
                tmp.onVolume(list, totalVolume);
            }
        }
    }

    @Override
    public void updateRTCPlaybackLayout(String layoutJsonString) {
        if (mDagoRtcView != null) {
            // The layout JSON string is passed unchanged to the RTC view.
            mDagoRtcView.updateRtcTemplateLayout(layoutJsonString);
        }
    }

    @Override
    public void updateRTCPlaybackInfo(List<MicSite> list) {
        if (mDagoRtcView != null) {
            // The seat list is passed unchanged to the RTC view.
            mDagoRtcView.updateRTCPlaybackInfo(list);
        }
    }
}
