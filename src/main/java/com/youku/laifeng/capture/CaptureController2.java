/*
 * Runs a live-capture session. It builds a native plugin graph in which camera frames pass through
 * a face-beauty plugin and a LUT plugin, then split into an on-screen view plugin and a hardware
 * encode plugin, while a stream controller handles audio and encoded output. The constructor sets
 * default configurations, a wake lock and a headset receiver; initPipeline must run before
 * preview, torch or camera-switch calls do anything, and release tears the graph down. start
 * validates prerequisites, routes audio and keeps the screen bright, and stop reverses this. Each
 * camera preview callback counts fps and pauses or resumes encoder rendering under a lock that
 * release also takes.
 */
package com.youku.laifeng.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Surface;
import android.view.TextureView;

import com.youku.laifeng.capture.audio.AudioUtils;
import com.youku.laifeng.capture.camera.CameraInfo;
import com.youku.laifeng.capture.camera.CameraListener;
import com.youku.laifeng.capture.configuration.AudioConfiguration;
import com.youku.laifeng.capture.configuration.CameraConfiguration;
import com.youku.laifeng.capture.configuration.VideoConfiguration;
import com.youku.laifeng.capture.controller.AudioController;
import com.youku.laifeng.capture.controller.StreamController2;
import com.youku.laifeng.capture.controller.VideoController2;
import com.youku.laifeng.capture.utils.ContextHolder;
import com.youku.laifeng.capture.video.FrameDrop;
import com.youku.ykmediafilterengine.configuration.YKMFECameraConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.utils.YKMFECameraInfo;
import com.youku.ykmediasdk.end.YKMVideoMediaCodecEnd;
import com.youku.ykmediasdk.engine.YKMEngine;
import com.youku.ykmediasdk.listener.YKMCameraPreviewListener;
import com.youku.ykmediasdk.listener.YKMCameraSetupListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.ykmediasdk.source.YKMCameraSource;

import java.util.concurrent.locks.ReentrantLock;

public class CaptureController2
        implements YKMCameraPreviewListener, YKMCameraSetupListener {
    /**
     * Codes returned by check() and passed to ICaptureListener.onError; only NO_ERROR lets start
     * go on to set up audio, the wake lock and streaming.
     */
    public static final int NO_ERROR = 0;
    public static final int CAMERA_ERROR = 1;
    public static final int AUDIO_ERROR = 2;
    public static final int AUDIO_AEC_ERROR = 3;
    public static final int SDK_VERSION_ERROR = 4;

    /**
     * The application context.
     */
    protected Context mContext;

    /**
     * The configuration of video.
     */
    protected VideoConfiguration mVideoConfiguration;

    /**
     * The configuration of audio.
     */
    protected AudioConfiguration mAudioConfiguration;

    /**
     * The configuration of camera.
     */
    protected CameraConfiguration mCameraConfiguration;

    /**
     * The view last given to setRenderView; its surface is forwarded to the render plugin, and
     * release removes the listener from it.
     */
    private TextureView mTextureView;

    /**
     * The listener for capture errors and events.
     */
    private ICaptureListener mListener;

    /**
     * keep the screen on when living.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * The video encoder end of the pipeline.
     */
    private YKMVideoMediaCodecEnd mEncodeEnd;

    /**
     * Native plugin taken from mEncodeEnd; it is fed by the LUT plugin, has encode and
     * format-change callbacks enabled, and is told per preview frame whether to pause rendering.
     */
    private YKMPlugin mEncodePlugin;

    /**
     * Head of the plugin graph, obtained from mCameraSource and linked to the beauty plugin.
     */
    private YKMPlugin mCameraPlugin;

    /**
     * Sits between the camera and LUT plugins; callers reach it through getPlugin("beauty").
     */
    private YKMPlugin mBeautyPlugin;

    /**
     * Last shared stage; its output is linked to both the render plugin and the encode plugin, so
     * preview and encoded video show the same filtering.
     */
    private YKMPlugin mLUTPlugin;

    /**
     * Receives the display Surface and size through named method calls from mTextureListener.
     */
    private YKMPlugin mRenderPlugin;

    /**
     * Holds the camera configuration and reports setup results and preview frames back to this
     * object, which it has as listener.
     */
    private YKMCameraSource mCameraSource;

    /**
     * Set by onCameraSetup, startPreview and stopPreview; check() fails with CAMERA_ERROR when
     * video is captured and this is false.
     */
    private boolean isCameraOpen;

    /**
     * Last value passed to mirror(); it is stored even when no encode plugin exists yet.
     */
    private boolean mMirror;

    /**
     * Taken by both onFrameAvailable and release, so a preview frame never touches the encode
     * plugin while release is nulling it.
     */
    private ReentrantLock mReleaseLock;
    /**
     * Controls the video and audio streams.
     */
    private StreamController2 mStreamController;

    /**
     * Decides per preview frame whether that frame reaches the encoder, following the rate set
     * through setVideoEncodeFps.
     */
    private FrameDrop mFrameDrop;

    /**
     * Set true at the end of release while the lock is held; nothing resets it, so later frame
     * callbacks skip fps counting and encoder control.
     */
    private boolean mIsRelease;

    /**
     * FPS statistics feature based on camera preview callback
     */
    private int mVideoEncodeInputFps = 0;
    /**
     * Frames counted in the current encode-input window; the -1 start time makes the first call
     * always open a new window.
     */
    private int mVideoEncodeInputCount = 0;
    private long mLastCalcSysTimeOfEncode = -1;

    /**
     * Published camera preview rate and its window count and start time; -1 forces a new window on
     * the first frame.
     */
    private int mCameraPreviewOutputFps = 0;
    private int mCameraPreviewOutputCount = 0;
    private long mLastCalcSysTimeOfCamera = -1;

    /**
     * Must run before any preview callback, since onFrameAvailable uses both objects
     * unconditionally.
     */
    private void initData() {
        mFrameDrop = new FrameDrop();
        mReleaseLock = new ReentrantLock();
    }

    /**
     * The context is also shared through ContextHolder, which release clears again.
     */
    private void initContext(Context context) {
        this.mContext = context;
        ContextHolder.instance().setContext(context);
    }

    /**
     * A screen-bright lock with ON_AFTER_RELEASE, so the screen stays lit a little longer after
     * stop releases it.
     */
    private void initWakeLock() {
        PowerManager pm = (PowerManager) mContext
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "SopCast:Capture");
    }

    /**
     * The stream controller wraps fresh video and audio controllers and starts with the
     * configurations current at construction.
     */
    private void initControllers() {
        VideoController2 videoController = new VideoController2();
        AudioController audioController = new AudioController();

        mStreamController = new StreamController2(videoController, audioController);
        mStreamController.setAudioConfiguration(mAudioConfiguration);
        mStreamController.setVideoConfiguration(mVideoConfiguration);
    }

    /**
     * Order matters: initWakeLock needs mContext from initContext, and initControllers needs the
     * default configurations. The native pipeline is not built here; initPipeline does that.
     */
    public CaptureController2(Context context) {
        mVideoConfiguration = VideoConfiguration.createDefault();
        mAudioConfiguration = AudioConfiguration.createDefault();
        mCameraConfiguration = CameraConfiguration.createDefault();

        initData();
        initContext(context);
        initWakeLock();
        initControllers();
        initHeadSetBroadcast();
    }

    /**
     * Copies size, bitrate range, fps, the ifi value and mime type into the filter engine's
     * encoder configuration.
     */
    private YKMFEVideoConfiguration transferVideoConfiguration(VideoConfiguration videoConfiguration) {
        YKMFEVideoConfiguration.Builder videoConfigBuilder = new YKMFEVideoConfiguration.Builder();
        videoConfigBuilder.setSize(videoConfiguration.width, videoConfiguration.height);
        videoConfigBuilder.setBps(videoConfiguration.minBps, videoConfiguration.maxBps);
        videoConfigBuilder.setFps(videoConfiguration.fps);
        videoConfigBuilder.setIfi(videoConfiguration.ifi);
        videoConfigBuilder.setMime(videoConfiguration.mime);

        return videoConfigBuilder.build();
    }

    /**
     * Height is passed first to setPreview, so a configuration of width 720 and height 1280 calls
     * setPreview(1280, 720). Any facing other than FRONT maps to the back camera, any orientation
     * other than LANDSCAPE to portrait, and a focus mode other than AUTO or TOUCH leaves the
     * builder's default.
     */
    private YKMFECameraConfiguration transferCameraConfiguration(CameraConfiguration cameraConfiguration) {
        YKMFECameraConfiguration.Builder builder = new YKMFECameraConfiguration.Builder();
        builder.setPreview(cameraConfiguration.height, cameraConfiguration.width);
        builder.setFps(cameraConfiguration.fps);
        if (cameraConfiguration.facing == CameraConfiguration.Facing.FRONT) {
            builder.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            builder.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        if (cameraConfiguration.orientation == CameraConfiguration.Orientation.LANDSCAPE) {
            builder.setOrientation(YKMFECameraConfiguration.Orientation.LANDSCAPE);
        } else {
            builder.setOrientation(YKMFECameraConfiguration.Orientation.PORTRAIT);
        }

        if (cameraConfiguration.focusMode == CameraConfiguration.FocusMode.AUTO) {
            builder.setFocusMode(YKMFECameraConfiguration.FocusMode.AUTO);
        } else if (cameraConfiguration.focusMode == CameraConfiguration.FocusMode.TOUCH) {
            builder.setFocusMode(YKMFECameraConfiguration.FocusMode.TOUCH);
        }

        return builder.build();
    }

    /**
     * Converts the engine's camera description into the app's CameraInfo, keeping id, facing, size
     * and flash support.
     */
    private CameraInfo transferCameraInfo(YKMFECameraInfo ykmCameraInfo) {
        CameraInfo cameraInfo = new CameraInfo(ykmCameraInfo.cameraID,
                ykmCameraInfo.cameraFacing,
                ykmCameraInfo.cameraWidth, ykmCameraInfo.cameraHeight);
        cameraInfo.supportFlash = ykmCameraInfo.supportFlash;
        return cameraInfo;
    }

    /**
     * With AEC off it always passes; with AEC on only 48000 Hz passes, so 44100 Hz with AEC makes
     * check() report AUDIO_AEC_ERROR.
     */
    private boolean checkAec() {
        if (!mAudioAec)
            return true;
        return mAudioConfiguration.frequency == 48000;
    }

    /**
     * Inner headset broadcast.
     */
    private class InnerHeadSetBroadcast extends BroadcastReceiver {
        /**
         * Routes audio on headset plug events: state 1 turns the speakerphone off and state 0
         * turns it on. Intents without a state extra are ignored, and any other state value leaves
         * audioOn false, which turns the speaker on.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    boolean audioOn = false;

                    if (intent.getIntExtra("state", 2) == 0) {
                        audioOn = false;
                    } else if (intent.getIntExtra("state", 2) == 1) {
                        audioOn = true;
                    }

                    AudioManager audioManager = (AudioManager) context
                            .getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setSpeakerphoneOn(!audioOn);
                }
            }
        }
    }

    /**
     * Guards registration so the receiver is registered at most once and only unregistered when
     * registered; Android throws IllegalArgumentException when unregistering a receiver that is
     * not registered.
     */
    private boolean isRegisterHeadSet;

    private InnerHeadSetBroadcast mHeadSetBroadcast;

    private IntentFilter mHeadSetFilter;

    /**
     * Creates the receiver and filter once; registration waits until start and is undone by stop.
     */
    private void initHeadSetBroadcast() {
        mHeadSetBroadcast = new InnerHeadSetBroadcast();
        mHeadSetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    private void registerHeadSetReceiver() {
        if (!isRegisterHeadSet) {
            mContext.registerReceiver(mHeadSetBroadcast, mHeadSetFilter);
            isRegisterHeadSet = true;
        }
    }

    private void unregisterHeadSetReceiver() {
        if (isRegisterHeadSet) {
            mContext.unregisterReceiver(mHeadSetBroadcast);
            isRegisterHeadSet = false;
        }
    }

    /**
     * Uses the speaker unless a wired headset is plugged in, and picks communication mode when AEC
     * is on; start and setAudioAec both call it.
     */
    private void setAudioState() {
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        boolean headset = am.isWiredHeadsetOn();
        am.setSpeakerphoneOn(!headset);

        if (mAudioAec) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            am.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Called by stop to put the audio mode back to normal while keeping speaker routing based on
     * the headset.
     */
    private void setAudioNormal() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_NORMAL);
        boolean headset = am.isWiredHeadsetOn();
        am.setSpeakerphoneOn(!headset);
    }

    /**
     * The isHeld check keeps repeated start calls from acquiring the lock again.
     */
    private void screenOn() {
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void screenOff() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Windowed counter: if 25 frames arrive in one window, the first frame at least 1000 ms after
     * the window began publishes 25, restarts the window and counts itself as 1. The published
     * value only changes when frames arrive.
     */
    private void calculateCameraPreviewFps() {
        if (System.currentTimeMillis() - mLastCalcSysTimeOfCamera >= 1000) {
            mCameraPreviewOutputFps = mCameraPreviewOutputCount;
            mLastCalcSysTimeOfCamera = System.currentTimeMillis();
            mCameraPreviewOutputCount = 0;
        }
        mCameraPreviewOutputCount++;
    }

    /**
     * Same one-second window as the preview counter, but only called for frames that FrameDrop
     * lets through to the encoder.
     */
    private void calculateEncodeInputFps() {
        if (System.currentTimeMillis() - mLastCalcSysTimeOfEncode >= 1000) {
            mVideoEncodeInputFps = mVideoEncodeInputCount;
            mLastCalcSysTimeOfEncode = System.currentTimeMillis();
            mVideoEncodeInputCount = 0;
        }
        mVideoEncodeInputCount++;
    }

    /**
     * Check requirements before living
     *
     * @return ERROR result if any error exists
     */
    protected int check() {
        // Checks run in a fixed order and only the first failure is returned, so an SDK below 18
        // is reported even if the camera is also closed.
        int error;
        if (Build.VERSION.SDK_INT < 18) {
            error = SDK_VERSION_ERROR;
        } else if (mCaptureAudio && !checkAec()) {
            error = AUDIO_AEC_ERROR;
        } else if (mCaptureVideo && !isCameraOpen) {
            error = CAMERA_ERROR;
        } else if (mCaptureAudio && !AudioUtils.checkMicSupport(mAudioConfiguration, mAudioAec)) {
            error = AUDIO_ERROR;
        } else {
            error = NO_ERROR;
        }
        return error;
    }

    /**
     * Builds the graph once with the EGL context current: the camera source and encoder end are
     * created and configured with the current settings, three plugins are created by name, and all
     * are linked before the context is detached from the calling thread.
     */
    public void initPipeline() {
        // create engine
        mEngine = new YKMEngine();
        // Plugin creation and linking below need this EGL context current on the calling thread;
        // it is detached again at the end.
        mEngine.nativeInitEGL(0);
        mEngine.nativeAttachToCurrentGLThread();

        // connect camera plugin
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(transferCameraConfiguration(mCameraConfiguration));
        // This object receives preview frames and camera setup results, which drive fps counting,
        // frame dropping and isCameraOpen.
        mCameraSource.setPreviewListener(CaptureController2.this);
        mCameraSource.setCameraSetupListener(CaptureController2.this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        // connect encode plugin
        mEncodeEnd = new YKMVideoMediaCodecEnd();
        mEncodeEnd.setEncoderConfiguration(transferVideoConfiguration(mVideoConfiguration));
        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        // The stream controller gets the encode end here; start later attaches it as the engine's
        // video encode listener.
        mStreamController.setEncodeEnd(mEncodeEnd);

        // connect other plugin
        mRenderPlugin = YKMEngine.createPlugin("YKMPluginViewEnd");
        mBeautyPlugin = YKMEngine.createPlugin("YKMPluginFaceBeauty");
        mLUTPlugin = YKMEngine.createPlugin("YKMPluginLUT");

        // Graph shape: camera to beauty to LUT, then LUT fans out to render and encode.
        mEngine.link(mCameraPlugin, mBeautyPlugin);
        mEngine.link(mBeautyPlugin, mLUTPlugin);
        mEngine.link(mLUTPlugin, mRenderPlugin);
        mEngine.link(mLUTPlugin, mEncodePlugin);
        mEngine.nativeDetachFromCurrentGLThread();
    }

    /**
     * Does nothing until initPipeline has run. Otherwise it releases every plugin as release does,
     * but keeps the engine, resets it and rebuilds the same graph with the current configurations.
     * The new render plugin has no display until setRenderView or the texture listener supplies
     * one.
     */
    public void resetPipeline() {

        if (mEngine != null) {
            mEngine.nativeAttachToCurrentGLThread();
            // disconnect source
            mCameraSource.release();
            mCameraSource = null;
            mCameraPlugin.release();
            mCameraPlugin = null;

            // disconnect other plugin
            mBeautyPlugin.release();
            mBeautyPlugin = null;

            mLUTPlugin.release();
            mLUTPlugin = null;

            mRenderPlugin.release();
            mRenderPlugin = null;

            // disconnect encode plugin
            mEncodeEnd.stopEncode();
            mEncodeEnd = null;
            mEncodePlugin.release();
            mEncodePlugin = null;

            // reset the engine before rebuilding
            mEngine.resetEngine();

            // connect camera plugin
            mCameraSource = new YKMCameraSource(mContext, mEngine);
            mCameraSource.setCameraConfiguration(transferCameraConfiguration(mCameraConfiguration));
            mCameraSource.setPreviewListener(CaptureController2.this);
            mCameraSource.setCameraSetupListener(CaptureController2.this);
            mCameraPlugin = mCameraSource.getCameraPlugin();

            // connect encode plugin
            mEncodeEnd = new YKMVideoMediaCodecEnd();
            mEncodeEnd.setEncoderConfiguration(transferVideoConfiguration(mVideoConfiguration));
            mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
            mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
            mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
            mStreamController.setEncodeEnd(mEncodeEnd);

            // connect other plugin
            mRenderPlugin = YKMEngine.createPlugin("YKMPluginViewEnd");
            mBeautyPlugin = YKMEngine.createPlugin("YKMPluginFaceBeauty");
            mLUTPlugin = YKMEngine.createPlugin("YKMPluginLUT");

            mEngine.link(mCameraPlugin, mBeautyPlugin);
            mEngine.link(mBeautyPlugin, mLUTPlugin);
            mEngine.link(mLUTPlugin, mRenderPlugin);
            mEngine.link(mLUTPlugin, mEncodePlugin);
            mEngine.nativeDetachFromCurrentGLThread();
        }
    }

    /**
     * Passes the code to the camera source to enable face detection; it is ignored before
     * initPipeline and after release.
     */
    public void setMNNAuthCode(String authCode) {
        if (mCameraSource != null) {
            mCameraSource.enableFaceDetection(authCode);
        }
    }

    //插件管理类
    private YKMEngine mEngine;

    /**
     * Forwards the TextureView surface lifecycle to the render plugin through named method calls,
     * so initPipeline must have run before a surface appears.
     */
    private TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            mRenderPlugin.callMethod("setDisplay", new Surface(surfaceTexture));
            mRenderPlugin.callMethod("onSizeChanged",width,height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            mRenderPlugin.callMethod("onSizeChanged",width,height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            mRenderPlugin.callMethod("setDisplay",null);
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * When switching to another view, the old display is cleared and its listener removed. If the
     * new view's surface already exists, it is pushed at once, because the available callback does
     * not fire for a surface that was already there.
     */
    public void setRenderView(TextureView textureView) {
        if (null != mTextureView && mTextureView != textureView) {
            mTextureListener.onSurfaceTextureDestroyed(null);
            mTextureView.setSurfaceTextureListener(null);
        }

        mTextureView = textureView;

        if (mTextureView.isAvailable()) {
            mTextureListener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(),
                    textureView.getWidth(),
                    textureView.getHeight());
        }
        mTextureView.setSurfaceTextureListener(mTextureListener);
    }

    /**
     * The listener gets check() errors from start and is also shared with the stream controller.
     */
    public void setCaptureListener(ICaptureListener listener) {
        mListener = listener;
        mStreamController.setCaptureListener(listener);
    }

    /**
     * Names match case-insensitively; any other name, or a call before initPipeline or after
     * release, returns null.
     */
    public YKMPlugin getPlugin(String filterName) {
        if (filterName.equalsIgnoreCase("beauty")) {
            return mBeautyPlugin;
        } else if (filterName.equalsIgnoreCase("lut")) {
            return mLUTPlugin;
        } else {
            return null;
        }
    }

    public void setWhitenLevel(float whitenLevel) {
    }

    public void setSoftenLevel(float softenLevel) {

    }

    public void setBeauty(boolean beauty) {

    }

    /**
     * The flag is stored even without an encode plugin; only an existing encode plugin is told to
     * mirror.
     */
    public void mirror(boolean state) {
        mMirror = state;
        if (mEncodePlugin != null) {
            mEncodePlugin.callMethod("setMirror", state);
        }
    }

    public boolean isMirror() {
        return mMirror;
    }

    /**
     * The camera listener gets raw bytes before the lock is taken. Under the lock, unless
     * released, each frame updates preview fps; frames kept by FrameDrop resume encoder rendering
     * and count toward encode fps, and dropped frames pause it.
     */
    @Override
    public void onFrameAvailable(byte[] data, Camera camera) {
        if (mCameraListener != null) {
            mCameraListener.onCameraData(data, camera);
        }

        mReleaseLock.lock();
        if (!mIsRelease) {
            calculateCameraPreviewFps();

            if (!mFrameDrop.needDrop()) {
                mEncodePlugin.callMethod("pauseRender", false);
                calculateEncodeInputFps();
            } else {
                if (null != mEncodePlugin) {
                    mEncodePlugin.callMethod("pauseRender", true);
                }
            }
        }

        mReleaseLock.unlock();
    }

    /**
     * Code 0 marks the camera open and reports either a change, after switchCamera, or an open.
     * Codes 1 to 4 are forwarded as errors, and any other code only clears isCameraOpen.
     * mCameraSwitched stays true until release, so later successful setups also report a change.
     */
    @Override
    public void onCameraSetup(int errorCode) {
        if (errorCode == 0) {
            isCameraOpen = true;
        } else {
            isCameraOpen = false;
        }

        if (mCameraListener != null) {
            switch (errorCode) {
                case 0:
                    if (mCameraSwitched) {
                        mCameraListener.onCameraChange();
                    } else {
                        mCameraListener.onCameraOpen();
                    }
                    break;
                case 1:
                    mCameraListener.onCameraError(1);
                    break;
                case 2:
                    mCameraListener.onCameraError(2);
                    break;
                case 3:
                    mCameraListener.onCameraError(3);
                    break;
                case 4:
                    mCameraListener.onCameraError(4);
                    break;
            }
        }
    }

    /**
     * Start camera preview.
     */
    public void startPreview() {
        // isCameraOpen is set at once rather than waiting for onCameraSetup.
        if (mEngine != null && mCameraSource != null && mCameraPlugin != null) {
            mCameraSource.onResume();
            isCameraOpen = true;
        }
    }

    /**
     * Stop camera preview.
     */
    public void stopPreview() {
        if (mEngine != null && mCameraSource != null && mCameraPlugin != null) {
            mCameraSource.onPause();
            if (null != mCameraListener) {
                mCameraListener.onCameraClose();
            }
            isCameraOpen = false;
        }
    }

    /**
     * The processor gets the current audio and video configurations before being handed to the
     * stream controller.
     */
    public void setProcessor(ICaptureProcessor processor) {
        processor.onAudioConfiguration(mAudioConfiguration);
        processor.onVideoConfiguration(mVideoConfiguration);
        mStreamController.setProcessor(processor);
    }

    /**
     * The new configuration reaches the existing encoder end, if any, and the stream controller;
     * initPipeline and resetPipeline also use it.
     */
    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        mVideoConfiguration = videoConfiguration;
        if (mEncodeEnd != null) {
            mEncodeEnd.setEncoderConfiguration(transferVideoConfiguration(mVideoConfiguration));
        }
        mStreamController.setVideoConfiguration(videoConfiguration);
    }

    /**
     * Applied to the live camera source when one exists and kept for later pipeline builds.
     */
    public void setCameraConfiguration(CameraConfiguration cameraConfiguration) {
        mCameraConfiguration = cameraConfiguration;
        if (mCameraSource != null) {
            mCameraSource.setCameraConfiguration(transferCameraConfiguration(cameraConfiguration));
        }
    }

    /**
     * check() and isAudioOk read this configuration for the AEC rate and microphone support.
     */
    public void setAudioConfiguration(AudioConfiguration audioConfiguration) {
        mAudioConfiguration = audioConfiguration;
        mStreamController.setAudioConfiguration(audioConfiguration);

    }

    /**
     * Start living.
     */
    public void start() {
        // Same as start(true): prerequisites are checked first.
        start(true);
    }

    /**
     * Start living.
     *
     * @param check check requirements.
     */
    public void start(boolean check) {
        // With check false, validation is skipped and streaming starts at once. With a failed
        // check, the error goes to the listener and nothing else happens.
        int error = NO_ERROR;

        if (check) {// check requirements.
            error = check();
            if (error != NO_ERROR) {
                if (mListener != null) {
                    mListener.onError(error);
                }
            }
        }
        if (error == NO_ERROR) {
            setAudioState();
            screenOn();
            // The encode listener is attached only when initPipeline has built the engine.
            if (mEngine != null) {
                mEngine.setVideoEncodeListener(mStreamController);
            }

            mStreamController.start();
            registerHeadSetReceiver();
        }

    }

    /**
     * Set whether to capture video and audio.
     *
     * @param captureVideo capture video or not.
     * @param captureAudio capture audio or not.
     */
    public void captureVideoAudio(boolean captureVideo, boolean captureAudio) {
        // These flags also choose which checks check() applies.
        mCaptureVideo = captureVideo;
        mCaptureAudio = captureAudio;
        mStreamController.captureVideoAudio(captureVideo, captureAudio);
    }

    /**
     * Returns whatever FrameDrop reports for the requested rate.
     */
    public int setVideoEncodeFps(int fps) {
        return mFrameDrop.setVideoEncodeFps(fps);
    }

    /**
     * Stop living.
     */
    public void stop() {
        // Reverses start: wake lock released, streaming stopped, audio mode normal, headset
        // receiver removed.
        screenOff();
        mStreamController.stop();
        setAudioNormal();
        unregisterHeadSetReceiver();
    }

    /**
     * Pause living.
     */
    public void pause() {
        mStreamController.pause();
    }

    /**
     * Resume living.
     */
    public void resume() {
        mStreamController.resume();
    }

    /**
     * Mute microphone or not.
     *
     * @param mute mute or not.
     */
    public void mute(boolean mute) {
        mStreamController.mute(mute);
    }

    /**
     * Get session id.
     *
     * @return sessionId.
     */
    public int getSessionId() {
        return mStreamController.getSessionId();
    }

    /**
     * Set video bitrate while living.
     *
     * @param kbps kbps in integer.
     * @return true if success, otherwise false.
     */
    public boolean setVideoBps(int kbps) {
        return mStreamController.setVideoBps(kbps);
    }

    /**
     * The camera listener and the switch state of camera.
     */
    private CameraListener mCameraListener;
    /**
     * Set by switchCamera so onCameraSetup reports a change instead of an open; cleared by
     * release.
     */
    private boolean mCameraSwitched = false;

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    /**
     * switch front camera or back camera.
     */
    public void switchCamera() {
        // Torch state resets to off, so the next switchTorch asks the new camera to turn it on.
        if (mCameraSource != null && mCameraPlugin != null) {
            mCameraSource.switchCamera();
            mCameraSwitched = true;
            mFlashOn = false;
        }
    }

    /**
     * Null before initPipeline and after release.
     */
    public CameraInfo getCameraInfo() {
        if (mCameraSource != null && mCameraPlugin != null) {
            return transferCameraInfo(mCameraSource.getCameraInfo());
        }

        return null;
    }

    /**
     * The state of AEC.
     */
    private boolean mAudioAec = false;

    /**
     * Only acts on a real change, and then reapplies the audio mode at once and tells the stream
     * controller.
     */
    public void setAudioAec(boolean audioAec) {
        if (mAudioAec != audioAec) {
            this.mAudioAec = audioAec;
            setAudioState();
            mStreamController.setAudioAec(audioAec);
        }

    }

    /**
     * The state of Torch.
     */
    private boolean mFlashOn;

    /**
     * switch camera Torch.
     */
    public void switchTorch() {
        // Flips the tracked state and sends it to the camera; no-op without a pipeline.
        if (mCameraSource != null && mCameraPlugin != null) {
            mFlashOn = !mFlashOn;
            mCameraSource.flash(mFlashOn);
        }
    }

    /**
     * Check camera is open or not.
     *
     * @return true if opened, otherwise false.
     */
    public boolean isCameraOk() {
        // Reflects the last setup callback or preview call, not a live camera query.
        return isCameraOpen;
    }

    /**
     * Check the microphone is supported with the current audio configuration.
     *
     * @return true if supported, otherwise false.
     */
    public boolean isAudioOk() {
        // Same microphone test check() uses, without the AEC rate rule.
        return AudioUtils.checkMicSupport(mAudioConfiguration, mAudioAec);
    }

    /**
     * Release all resources.
     */

    public void release() {
        // The preview listener is cleared before the lock so no new frames arrive during teardown.
        // Flags then go back to defaults, every plugin and the engine are released, and the stream
        // controller, texture listener, frame dropper and shared context are cleared. Finally
        // mIsRelease marks the object as released.
        if (mEngine != null) {
            mCameraSource.setPreviewListener(null);
        }
        mReleaseLock.lock();
        screenOff();
        mWakeLock = null;
        isCameraOpen = false;

        mAudioAec = false;
        mCaptureAudio = true;
        mCaptureVideo = true;

        if (mEngine != null) {
            mEngine.nativeAttachToCurrentGLThread();
            // disconnect source
            mCameraSource.release();
            mCameraSource = null;
            mCameraPlugin.release();
            mCameraPlugin = null;

            // disconnect other plugin
            mBeautyPlugin.release();
            mBeautyPlugin = null;

            mLUTPlugin.release();
            mLUTPlugin = null;

            mRenderPlugin.release();
            mRenderPlugin = null;

            // disconnect encode plugin
            mEncodeEnd.stopEncode();
            mEncodeEnd = null;
            mEncodePlugin.release();
            mEncodePlugin = null;
            // Engine listeners, including the encode listener set by start, are dropped before the
            // engine is detached and nulled.
            mEngine.resetListeners();
            mEngine.nativeDetachFromCurrentGLThread();

            mEngine = null;
        }

        if (null != mStreamController) {
            mStreamController.release();
        }

        if (null != mTextureView) {
            mTextureView.setSurfaceTextureListener(null);
        }

        if (null != mFrameDrop) {
            mFrameDrop.clear();
        }

        ContextHolder.instance().releaseContext();
        mIsRelease = true;
        mCameraSwitched = false;
        mReleaseLock.unlock();
    }

    /**
     * These stream statistics return 0 when no stream controller exists.
     */
    public int getAudioEncodeInputFps() {
        return mStreamController != null ? mStreamController.getAudioEncodeInputFps() : 0;
    }

    public int getAudioEncodeOutputFps() {
        return mStreamController != null ? mStreamController.getAudioEncodeOutputFps() : 0;
    }

    public int getAudioEncodeInputBps() {
        return mStreamController != null ? mStreamController.getAudioEncodeInputBps() : 0;
    }

    public int getAudioEncodeOutputBps() {
        return mStreamController != null ? mStreamController.getAudioEncodeOutputBps() : 0;
    }

    public int getAudioRecorderSamplesPerSecond() {
        return mStreamController != null ? mStreamController.getAudioRecorderSamplesPerSecond() : 0;
    }

    public int getVideoEncodeOutputFps() {
        return mStreamController != null ? mStreamController.getVideoEncodeOutputFps() : 0;
    }

    /**
     * Always 0.
     */
    public int getVideoEncodeInputBps() {
        return 0;
    }

    public int getVideoEncodeOutputBps() {
        return mStreamController != null ? mStreamController.getVideoEncodeOutputBps() : 0;
    }

    /**
     * Rate from the last completed one-second window of frames passed to the encoder.
     */
    public int getVideoEncodeInputFps() {
        return mVideoEncodeInputFps;
    }


    /**
     * Rate from the last completed one-second window of camera preview frames.
     */
    public int getCameraPreviewFps() {
        return mCameraPreviewOutputFps;
    }

    public int getAudioRecorderSamplesPerFrame() {
        return mStreamController != null ? mStreamController.getAudioRecorderSamplesPerFrame() : 0;
    }

    public int getAudioRecorderFps() {
        return mStreamController != null ? mStreamController.getAudioRecorderFps() : 0;
    }

    public int getAudioEncoderSamplesPerFrame() {
        return mStreamController != null ? mStreamController.getAudioEncoderSamplesPerFrame() : 0;
    }

    public int getAudioEncoderTargetBitPerSecond() {
        return mStreamController != null ? mStreamController.getAudioEncoderTargetBitPerSecond() : 0;
    }

    public int getVideoTargetBitPerSecond() {
        return mStreamController != null ? mStreamController.getVideoTargetBitPerSecond() : 0;
    }

    public int getVideoTargetFps() {
        return mStreamController != null ? mStreamController.getVideoTargetFps() : 0;
    }

    /**
     * Preview size from the camera source, or 0 before initPipeline and after release.
     */
    public int getVideoCaptureWidth() {
        return mCameraSource != null ? mCameraSource.getPreviewWidth() : 0;
    }

    public int getVideoCaptureHeight() {
        return mCameraSource != null ? mCameraSource.getPreviewHeight() : 0;
    }

    public long getVideoEncodeDelayUs() {
        return mStreamController != null ? mStreamController.getVideoEncodeDelayUs() : 0;
    }

    /**
     * Check controller can capture video or not.
     */
    private boolean mCaptureVideo = true;

    /**
     * Check controller can capture audio or not.
     */
    private boolean mCaptureAudio = true;
}
