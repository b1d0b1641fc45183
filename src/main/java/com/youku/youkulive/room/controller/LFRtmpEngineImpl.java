/*
 * Wraps a LiveRtmpController to run camera preview and RTMP publishing for a live room. The
 * controller is created lazily by initEngine or setPreviewView, and most public methods do nothing
 * while it is null. config writes bitrate and frame-rate limits into static LiveRtpConstant
 * fields, then builds the video settings and stream info and hands them to the controller. Mirror,
 * mute and beauty settings are kept in fields so that config can apply them to a controller
 * created after they were set. The object registers itself for camera and live events, but every
 * callback body is empty.
 */
package com.youku.youkulive.room.controller;

import android.content.Context;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.garbeto.rtc.DiamondConfig;
import com.garbeto.rtc.ILFRtcEngineEventHandler;
import com.garbeto.rtc.LFRtcConfig;
import com.garbeto.rtc.uploader.rtmp.LiveRtmpController;
import com.garbeto.rtc.uploader.rtp.LiveRtpConstant;
import com.youku.laifeng.capture.camera.CameraInfo;
import com.youku.laifeng.capture.camera.CameraListener;
import com.youku.laifeng.capture.configuration.AudioConfiguration;
import com.youku.laifeng.capture.configuration.CameraConfiguration;
import com.youku.laifeng.capture.configuration.VideoConfiguration;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.OnLiveListener;
import com.youku.laifeng.livebase.listener.StartError;
import com.youku.laifeng.livebase.listener.StopCase;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Registered as both camera listener and live listener in setPreviewView; the callbacks receive
 * events but take no action.
 */
public class LFRtmpEngineImpl implements CameraListener, OnLiveListener {

    private WeakReference<Context> mContext;
    /**
     * Null until initEngine or setPreviewView runs, and null again after destroyEngine; every
     * forwarding method checks it first.
     */
    private LiveRtmpController mRtmpController;

    private ILFRtcEngineEventHandler mHandler = null;
    /**
     * Cached so the private setMirror and switchCamera can apply it again after the controller
     * changes or is created.
     */
    private boolean mEnableMirror = false;
    /**
     * Tracked only locally, never read back from the camera: switchTorch flips it and switchCamera
     * clears it.
     */
    private boolean mIsTorch = false;
    /**
     * Defaults to on, so config turns beauty on unless enableBeauty(false) was called earlier.
     */
    private boolean mEnableBeauty = true;
    private boolean mMuted = false;
    private LFRtcConfig mLFRtcConfig;
    private AudioConfiguration mAudioConfiguration;
    private VideoConfiguration mVideoConfiguration;

    public LFRtmpEngineImpl() {}

    /**
     * Builds a new controller on every call; setPreviewView calls this only when no controller
     * exists yet.
     */
    public void initEngine(Context context) {
        mRtmpController = new LiveRtmpController(context);
    }

    /**
     * Stops preview, then live, then releases, so capture and upload end before resources are
     * freed; the engine can be rebuilt later through setPreviewView.
     */
    public void destroyEngine() {
        if (mRtmpController != null) {
            mRtmpController.stopPreview();
            mRtmpController.stopLive();
            mRtmpController.releaseLive();

            // Detaching both listeners stops the dropped controller from calling back into this
            // object.
            mRtmpController.setCameraListener(null);
            mRtmpController.setLiveListener(null);
            mRtmpController = null;
        }
    }

    public void setPreviewView(Context context, TextureView textureView, boolean isLandScape, boolean isStartPreview) {

        // Lazy creation lets the view be attached before any explicit initEngine call.
        if (mRtmpController == null) {
            initEngine(context);
        }

        if (textureView != null) {
            mRtmpController.setRenderView(textureView);
            textureView.setVisibility(View.VISIBLE);
        }

        //设置摄像头配置
        CameraConfiguration cameraConfiguration = new CameraConfiguration.Builder().setOrientation(isLandScape ? CameraConfiguration.Orientation.LANDSCAPE : CameraConfiguration.Orientation.PORTRAIT).build();
        // Orientation follows isLandScape; config must be given the same flag so the video size
        // matches this orientation.
        mRtmpController.setCameraConfiguration(cameraConfiguration);

        //设置摄像头数据监听器
        mRtmpController.setCameraListener(this);
        // Setting listeners here means they are attached only through this path, not through
        // initEngine alone.
        mRtmpController.setLiveListener(this);
        // Passing false lets the caller attach the view now and call startPreview later.
        if (isStartPreview) {
            mRtmpController.startPreview();
        }
    }

    public void startPreview() {
        if (mRtmpController != null) {
            mRtmpController.startPreview();
        }
    }

    public void stopPreview() {
        if (mRtmpController != null) {
            mRtmpController.stopPreview();
        }
    }

    public void startLive() {
        if (mRtmpController != null) {
            mRtmpController.startLive();
        }
    }

    public void stopLive() {
        if (mRtmpController != null) {
            mRtmpController.stopLive();
        }
    }

    public void switchCamera() {
        if (mRtmpController != null) {
            // Passes the cached mirror flag so the newly selected camera keeps the current mirror
            // setting.
            mRtmpController.switchCameraWithMirror(mEnableMirror);
        }
        // Reset even when there is no controller, so isTorch reports off after any camera switch.
        mIsTorch = false;

    }

    public void setMirror(boolean isMirror) {
        mEnableMirror = isMirror;
        if (mRtmpController != null) {
            mRtmpController.setMirror(isMirror);
        }
    }

    /**
     * Applies the cached flag again; config calls this after it sets up the stream.
     */
    private void setMirror() {
        if (mRtmpController != null) {
            mRtmpController.setMirror(mEnableMirror);
        }
    }

    public boolean hasTorch() {
        boolean supportFlash = false;
        if (mRtmpController != null) {
            CameraInfo info = mRtmpController.getCameraInfo();
            // With no controller this returns false.
            supportFlash = info.supportFlash;
        }
        return supportFlash;
    }

    public boolean isTorch() {
        return mIsTorch;
    }

    public void switchTorch() {
        if (mRtmpController != null) {
            mRtmpController.switchTorch();
            // The flag flips only when the controller exists, so it stays in step with the calls
            // to switchTorch that were actually sent.
            mIsTorch = mIsTorch ? false : true;

        }
    }

    public void enableBeauty(boolean beauty) {
        mEnableBeauty = beauty;
        if (mRtmpController != null) {
            mRtmpController.setBeauty(beauty);
        }
    }

    /**
     * Sends the cached beauty flag to the controller; config calls it together with setMirror and
     * setMuted.
     */
    private void enableBeauty() {
        if (mRtmpController != null) {
            mRtmpController.setBeauty(mEnableBeauty);
        }
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
        if (mRtmpController != null) {
            mRtmpController.mute(muted);
        }
    }

    /**
     * Public overload that resends the cached mute flag without changing it.
     */
    public void setMuted() {
        if (mRtmpController != null) {
            mRtmpController.mute(mMuted);
        }
    }

    public void onActivityPause() {
        if (mRtmpController != null) {
            mRtmpController.pause();
        }
    }

    public void onActivityResume() {
        if (mRtmpController != null) {
            mRtmpController.resume();
        }
    }

    /**
     * Rebuilds mLFRtcConfig on every call, but the profile, video and stream setup below run only
     * when a controller exists, so setPreviewView or initEngine must come first.
     */
    public void config(String appId, String rtmpUrl, Long uid, boolean isLandScape, boolean is720P) {

        mLFRtcConfig = new LFRtcConfig();
        mLFRtcConfig.role = 1;
        mLFRtcConfig.interactive = false;
        mLFRtcConfig.logLevel = 0;
        mLFRtcConfig.isLoop = false;
        mLFRtcConfig.extensionParamsJson = "{}";

        if (mRtmpController != null) {

            boolean mIsInteractive=false;
            String mLRVideoParamsJson = "";
            int ifi=1;

            // These writes go to static LiveRtpConstant fields, so each call replaces the limits
            // for every user of those constants.
            if (is720P) {
                //高清配置
                LiveRtpConstant.UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_KBPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MAX;
                LiveRtpConstant.UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_KBPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MIN;
                LiveRtpConstant.UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_FPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MAX;
                LiveRtpConstant.UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_FPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MIN;
            } else {
                //默认低清晰
                LiveRtpConstant.UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MAX;
                LiveRtpConstant.UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MIN;
                LiveRtpConstant.UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MAX;
                LiveRtpConstant.UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MIN;
            }

            try {
                if (!mLRVideoParamsJson.equalsIgnoreCase("")) {
                    JSONObject jsStr = new JSONObject(mLRVideoParamsJson);
                    if (jsStr.has("bps")) {
                    }
                    if (jsStr.has("gop")) {
                        ifi = Integer.valueOf(jsStr.getString("gop"));
                    }

                    // The value is read as bits per second and divided by 1000 into kbps; for
                    // example "1500000" sets both maximums to 1500.
                    if (jsStr.has("maxVideoBps")) {
                        LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX =Integer.valueOf(jsStr.getString("maxVideoBps"))/1000;
                        LiveRtpConstant.UPLOAD_KBPS_MAX = Integer.valueOf(jsStr.getString("maxVideoBps"))/1000;
                    }
                    if (jsStr.has("minVideoBps")) {
                        LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = Integer.valueOf(jsStr.getString("minVideoBps"))/1000;
                        LiveRtpConstant.UPLOAD_KBPS_MIN = Integer.valueOf(jsStr.getString("minVideoBps"))/1000;
                    }


                    if ( jsStr.has("appKey")) {
                        jsStr.getString("appKey");
                    }
                    if ( jsStr.has("userID")) {
                        jsStr.getString("userID");
                    }
                    if ( jsStr.has("liveRoomId")) {
                        jsStr.getString("liveRoomId");
                    }
                }
            } catch (Exception e) {
                // Errors from JSON parsing or number conversion are printed, and setup continues
                // with whatever limits were set before the failure.
                e.printStackTrace();
            }

            // mIsInteractive selects the interactive or plain limits for the maximum bitrate, the
            // minimum bitrate and the frame rate alike.
            int RTMP_VIDEO_BITRATE = 0;
            if (mIsInteractive) {
                RTMP_VIDEO_BITRATE = LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX;
            } else {
                RTMP_VIDEO_BITRATE = LiveRtpConstant.UPLOAD_KBPS_MAX;
            }

            int RTMP_VIDEO_BITRATE_MIN = 0;
            if (mIsInteractive) {
                RTMP_VIDEO_BITRATE_MIN = LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN;
            } else {
                RTMP_VIDEO_BITRATE_MIN = LiveRtpConstant.UPLOAD_KBPS_MIN;
            }

            int mFps = 0;
            if (mIsInteractive) {
                mFps = LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX;
            } else {
                mFps = LiveRtpConstant.UPLOAD_FPS_MAX;
            }
            // Width and height swap with orientation: 720P gives 1280x720 in landscape and
            // 720x1280 in portrait, otherwise 640x360 and 360x640.
            if (is720P) {
                mVideoConfiguration = new VideoConfiguration.Builder()
                        .setBps(RTMP_VIDEO_BITRATE_MIN, RTMP_VIDEO_BITRATE)
                        .setFps(mFps)
                        .setIfi(ifi)
                        .setSize(isLandScape ? 1280 : 720, isLandScape ? 720 : 1280)
                        .build();
            } else {
                mVideoConfiguration = new VideoConfiguration.Builder()
                        .setBps(RTMP_VIDEO_BITRATE_MIN, RTMP_VIDEO_BITRATE)
                        .setFps(mFps)
                        .setIfi(ifi)
                        .setSize(isLandScape ? 640 : 360, isLandScape ? 360 : 640)
                        .build();
            }
            //设置视频配置
            mRtmpController.setVideoConfiguration(mVideoConfiguration);

            // Echo cancellation is requested only for interactive sessions.
            if (mIsInteractive) {
                //支持回声消除
                mRtmpController.setAudioAec(true);
            }

            //设置推流信息
            StreamInfo streamInfo = new StreamInfo(appId, mLFRtcConfig.broadcasterConfig.token, rtmpUrl, "", uid.longValue(), 0);
            // The token and lapi URL come from the broadcasterConfig of the freshly built
            // mLFRtcConfig.
            streamInfo.setLapiIp(mLFRtcConfig.broadcasterConfig.lapiUrl);
            if (mRtmpController != null) {
                mRtmpController.setStreamInfo(streamInfo);
                // Sends mirror, mute and beauty again so that values set before the controller or
                // stream existed take effect.
                setMirror();
                setMuted();
                enableBeauty();
            }
        }
    }

    //-----------------------  CameraListener    -----------------------
    @Override
    public void onCameraOpen() {
        //摄像头打开
    }

    /**
     * The error code is received and ignored.
     */
    @Override
    public void onCameraError(int errNum) {
        //摄像头错误
    }

    @Override
    public void onCameraChange() {
        //摄像头切换
    }

    @Override
    public void onCameraClose() {
        //摄像头关闭
    }

    @Override
    public void onCameraData(byte[] data, Camera camera) {
        //摄像头数据
    }


    //-----------------------  OnLiveListener    -----------------------
    @Override
    public void onConnecting() {

    }

    /**
     * Each live-state callback below is empty, so connection, reconnection and start or stop
     * events are not reported anywhere.
     */
    @Override
    public void onLiving() {

    }

    @Override
    public void onReconnecting() {

    }

    @Override
    public void onReLiving() {

    }

    /**
     * The sending-status values are received but not used.
     */
    @Override
    public void onVideoSendingStatus(int i, float v, int i1) {

    }

    @Override
    public void onStartError(StartError startError) {

    }

    @Override
    public void onStop(StopCase stopCase) {

    }
}
