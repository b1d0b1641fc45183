/*
 * Builds and runs a capture-and-encode session. setupPipeline creates a YKMEngine, picks one
 * source (camera, still image or screen recorder) and links native plugins from it through
 * optional filters to a render end, an encoder end and sometimes a raw-data end. start and stop
 * drive the YKMStreamController, hold a screen wake lock and route audio between speaker, wired
 * headset and Bluetooth, with receivers that follow plug and connection changes. A TextureView
 * listener hands its surface to the render plugin and records the view size for touch focus.
 * Camera frames reach onFrameAvailable, which counts and drops frames under mReleaseLock, the same
 * lock release holds while tearing down.
 */
package com.youku.ykmediasdk.capture;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.youku.ykmediafilterengine.Typedefs;
import com.youku.ykmediafilterengine.audio.YKMFEAudioUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFECameraConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAECListener;
import com.youku.ykmediafilterengine.listener.YKMFEStickerListener;
import com.youku.ykmediafilterengine.utils.YKMFECameraInfo;
import com.youku.ykmediasdk.beautyconfig.YKMLocalConfigManager;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.controller.YKMAudioController;
import com.youku.ykmediasdk.controller.YKMStreamController;
import com.youku.ykmediasdk.controller.YKMVideoController;
import com.youku.ykmediasdk.end.YKMVideoBaseEnd;
import com.youku.ykmediasdk.end.YKMVideoMCAliXEnd;
import com.youku.ykmediasdk.end.YKMVideoMediaCodecEnd;
import com.youku.ykmediasdk.engine.YKMEngine;
import com.youku.ykmediasdk.listener.YKMCameraListener;
import com.youku.ykmediasdk.listener.YKMCameraPreviewListener;
import com.youku.ykmediasdk.listener.YKMCameraSetupListener;
import com.youku.ykmediasdk.listener.YKMCaptureListener;
import com.youku.ykmediasdk.listener.YKMPluginCommonListener;
import com.youku.ykmediasdk.listener.YKMTextureViewListener;
import com.youku.ykmediasdk.orange.YKMOrange;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.ykmediasdk.source.YKMCameraSource;
import com.youku.ykmediasdk.source.YKMImageSource;
import com.youku.ykmediasdk.source.YKMScreenRecorderSource;
import com.youku.ykmediasdk.utils.YKMContextHolder;
import com.youku.ykmediasdk.utils.YKMTypeDefs;
import com.youku.ykmediasdk.video.YKMFrameDrop;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements both camera listener interfaces so each camera source built here can report preview
 * frames and setup results back to this object. Almost every camera, image, screen and plugin call
 * checks for a source or plugin that only the pipeline builders create, so such calls do nothing
 * until setupPipeline has run.
 */
public class YKMCaptureController implements YKMCameraPreviewListener, YKMCameraSetupListener {

    /**
     * Result codes of check(), also passed to YKMCaptureListener.onError; check tests SDK version,
     * then AEC, then camera, then microphone, so only the first failing condition is reported.
     */
    public static final int NO_ERROR = 0;
    public static final int CAMERA_ERROR = 1;
    public static final int AUDIO_ERROR = 2;
    public static final int AUDIO_AEC_ERROR = 3;
    public static final int SDK_VERSION_ERROR = 4;

    protected Context mContext;
    private YKMCaptureListener mListener;//录制回调
    private YKMCameraListener mCameraListener;
    /**
     * Set true by startPreview, by a setup result of 0, or directly by the image and screen
     * pipelines, which have no camera; check() reports CAMERA_ERROR for video capture while it is
     * false.
     */
    private boolean isCameraOpen;
    private YKMFrameDrop mFrameDrop;
    /**
     * Set once by release while holding mReleaseLock; after that onFrameAvailable skips fps
     * counting and drop decisions.
     */
    private boolean mIsRelease;

    private PowerManager.WakeLock mWakeLock;
    private YKMStreamController mStreamController;

    private BluetoothConnectionReceiver mBluetoothReceiver;

    private IntentFilter mBluetoothFilter;

    /**
     * Defaults used until the setters replace them; the constructor hands them to the stream
     * controller and the builders hand them to each encode end and camera source, so a replacement
     * must also be pushed to those holders, as the setters do.
     */
    protected YKMFEVideoConfiguration mVideoConfiguration = YKMFEVideoConfiguration.createDefault();
    protected YKMFEAudioConfiguration mAudioConfiguration = YKMFEAudioConfiguration.createDefault();
    protected YKMFECameraConfiguration mCameraConfiguration = YKMFECameraConfiguration.createDefault();

    private MediaProjection mProject;

    private YKMEngine mEngine;
    private YKMCameraSource mCameraSource;
    private YKMImageSource mImageSource;
    private YKMScreenRecorderSource mScreenRecorderSource;

    /**
     * Source plugins; only the one matching the built pipeline is non-null, and releasePipeline
     * releases and clears each one that is set.
     */
    private YKMPlugin mCameraPlugin;
    private YKMPlugin mImagePlugin;
    private YKMPlugin mScreenRecorderPlugin;

    /**
     * Filter plugins; which ones exist depends on the pipeline type, so every use is null-guarded.
     */
    private YKMPlugin mBeautyPlugin;
    private YKMPlugin mLUTPlugin;
    private YKMPlugin m2DStickerPlugin;
    private YKMPlugin mGiftPlugin;
    private YKMPlugin mFlipPlugin;
    private YKMPlugin mWhitenPlugin;
    private YKMPlugin mScalePlugin;

    /**
     * End plugins and encoder end; the camera-only-preview pipeline creates no encode end or
     * encode plugin, and only the camera, whiten and 2D-sticker pipelines create the raw-data end.
     */
    private YKMPlugin mRenderPlugin;
    private YKMPlugin mEncodePlugin;
    private YKMPlugin mRawDataPlugin;
    private YKMVideoBaseEnd mEncodeEnd;
    /**
     * Kept after a sticker image is set so updatePositionOfStatic2DSticker knows there is
     * something to move; cleared with a null image and by releasePipeline.
     */
    private Bitmap mStickerBitmap;

    private MediaSDKBeautyMainView mBeautyView;

    /**
     * Read by check() and forwarded to the stream controller by captureVideoAudio; release resets
     * both capture flags to true and AEC to false.
     */
    private boolean mCaptureVideo = true;//是否录制视频
    private boolean mCaptureAudio = true;//是否录制音频
    private boolean mAudioAec = false;//是否使用AEC

    /**
     * Once switchCamera has run, a successful camera setup is reported as onCameraChange instead
     * of onCameraOpen; only release clears it.
     */
    private boolean mCameraSwitched = false;

    private IntentFilter mHeadSetFilter;
    private boolean mFlashOn;
    private boolean isRegisterHeadSet;
    private InnerHeadSetBroadcast mHeadSetBroadcast;

    /**
     * Shared by onFrameAvailable and release so a frame callback cannot reach the encode plugin
     * while the pipeline is being torn down.
     */
    private ReentrantLock mReleaseLock;
    private boolean mIsMute = false;
    private YKMPluginCommonListener mPluginListener;
    /**
     * Last result of getHeadsetState stored by setAudioState: 1 wired headset, 2 Bluetooth, -1 no
     * adapter, -2 nothing connected.
     */
    private int mAudioState = 0;

    /**
     * Size of the attached TextureView as reported by the surface listener; both stay 0 until a
     * surface is available, and touch focus maps touch coordinates against them.
     */
    private int mTextureViewWidth = 0;
    private int mTextureViewHeight = 0;
    private boolean mTouchEnabled = false;

    /**
     * Numeric id 1 to 9 written by setupPipeline for each handled type; stays -1 until a known
     * type is built.
     */
    private int mPipelineType = -1;
    private boolean mMirror;

    /**
     * Semicolon-terminated trace of API calls, appended by most public methods and cleared only by
     * resetAPIStack; e.g. after construction and setupPipeline(PIPELINE_CAMERA) it reads
     * "initController2;setupPipeline1;".
     */
    private String mAPIStack = "";

    /**
     * Appends the name followed by a semicolon, so "foo" adds "foo;" to the trace.
     */
    public void appendAPIStack(String api) {
        mAPIStack += api + ";";
    }

    public void resetAPIStack() {
        mAPIStack = "";
    }

    public String getAPIStack() {
        return mAPIStack;
    }

    /**
     * Hands the code to the camera source to enable face detection; with no camera pipeline built
     * the call has no effect.
     */
    public void setMNNAuthCode(String authCode) {
        if (mCameraSource != null) {
            mCameraSource.enableFaceDetection(authCode);
        }
    }

    /**
     * Only x and y from the caller reach the camera source; the focus area is computed against the
     * view size stored by the surface listener.
     */
    public void setTapFocusPosition(int x, int y, int w, int h, Camera.AutoFocusCallback callback) {
        if (mCameraSource != null) {
            mCameraSource.setTouchFocusArea(x, y, mTextureViewWidth, mTextureViewHeight, callback);
        }
    }

    public void setCameraDisplayRotation(int degree) {
        if (mCameraSource != null) {
            mCameraSource.setDisplayRotation(degree);
        }
    }

    public void setScreenLockStateForCamera(boolean isLocked) {
        if (mCameraSource != null) {
            mCameraSource.setScreenLockState(isLocked);
        }
    }

    /**
     * The two factors go to the scale plugin as named float properties; only the
     * camera-only-preview and 2D-sticker pipelines create that plugin, so with other types nothing
     * changes.
     */
    public void setFramebufferScale(float scaleWidth, float scaleHeight) {
        if (mScalePlugin != null) {
            mScalePlugin.setFloatProperty("fboWidthScale", scaleWidth);
            mScalePlugin.setFloatProperty("fboHeightScale", scaleHeight);

        }
    }

    /**
     * Image input reaches the source only when the image pipeline was built.
     */
    public void setImageInputStream(InputStream inputStream) {
        if (mImageSource != null) {
            mImageSource.setImageInputStream(inputStream);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (mImageSource != null) {
            mImageSource.setImageBitmap(bitmap);
        }
    }

    public void setImageProcessFPS(int fps) {
        //TODO add it
    }

    /**
     * With loop true the source keeps processing until stopImageProcess; with false it processes
     * the current image once.
     */
    public void startImageProcess(boolean loop) {
        if (mImageSource != null) {
            if (loop) {
                mImageSource.startProcessInLoop();
            } else {
                mImageSource.startProcessOnce();
            }
        }
    }

    public void stopImageProcess() {
        if (mImageSource != null) {
            mImageSource.stopProcessInLoop();
        }
    }

    /**
     * Decodes the stream into a bitmap first; a null stream, or data BitmapFactory cannot decode
     * (which yields null), takes the clearing path of internalSetStatic2DStickerInputBitmap.
     */
    public void setStatic2DStickerInputStream(InputStream imageInputStream, int canvasWidth, int canvasHeight) {
        if (imageInputStream != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(imageInputStream);
            internalSetStatic2DStickerInputBitmap(bitmap, canvasWidth, canvasHeight);
        } else {
            internalSetStatic2DStickerInputBitmap(null, canvasWidth, canvasHeight);
        }
    }

    public void setStatic2DStickerInputBitmap(Bitmap bitmap, int canvasWidth, int canvasHeight) {
        internalSetStatic2DStickerInputBitmap(bitmap, canvasWidth, canvasHeight);
    }

    /**
     * Copies the bitmap's pixels into a byte array and passes it with the bitmap size and canvas
     * size to the sticker plugin's setImageData; e.g. a 100x50 ARGB_8888 bitmap gives 20000 bytes.
     * A null bitmap clears the stored sticker and sends null with four zero sizes.
     */
    private void internalSetStatic2DStickerInputBitmap(Bitmap bitmap, int canvasWidth, int canvasHeight) {
        if (bitmap != null) {
            mStickerBitmap = bitmap;
            int byteCount = mStickerBitmap.getByteCount();
            // copyPixelsToBuffer needs at least getByteCount bytes remaining, so the buffer is
            // sized exactly to that and array() then returns all pixel bytes in one array.
            ByteBuffer buffer = ByteBuffer.allocate(byteCount); //Create a new buffer
            mStickerBitmap.copyPixelsToBuffer(buffer); //Move the byte data to the buffer
            byte[] bitmapData = buffer.array();
            if (m2DStickerPlugin != null) {
                m2DStickerPlugin.callMethod("setImageData", bitmapData, mStickerBitmap.getWidth(), mStickerBitmap.getHeight(), canvasWidth, canvasHeight);
            }
        } else {
            mStickerBitmap = null;
            if (m2DStickerPlugin != null) {
                m2DStickerPlugin.callMethod("setImageData", null, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Ignored until a sticker bitmap has been set, so a position can only follow image data
     * already sent to the plugin.
     */
    public void updatePositionOfStatic2DSticker(int x, int y, int imageWidth, int imageHeight) {
        if (m2DStickerPlugin != null && mStickerBitmap != null) {
            m2DStickerPlugin.callMethod("updateImagePosition", x, y, imageWidth, imageHeight);
        }
    }

    /**
     * The engine exists only after setupPipeline, so a listener set earlier is not registered.
     */
    public void setStickerListener(YKMFEStickerListener listener) {
        if (mEngine != null) {
            mEngine.setStickerListener(listener);
        }
    }

    /**
     * Plays a sticker file by path and id through the gift plugin, which exists only in the
     * 2D-sticker pipelines and has its will-play, did-play and error callbacks enabled there.
     */
    public void play2DSticker(String path, String id) {
        if (mGiftPlugin != null) {
            mGiftPlugin.callMethod("playWithPath", path, id);
        }
    }

    /**
     * Must be set before setupPipeline(PIPELINE_SCREENRECORDER), because
     * buildScreenRecorderPipeline passes it to the source's constructor.
     */
    public void setMediaProjection(MediaProjection project) {
        mProject = project;
    }

    /**
     * Returns false when no screen-recorder pipeline is built; otherwise returns the source's own
     * result.
     */
    public boolean startScreenRecorder() {
        if (mScreenRecorderSource != null) {
            return mScreenRecorderSource.startScreenRecord();
        } else {
            return false;
        }
    }

    public void stopScreenRecorder() {
        if (mScreenRecorderSource != null) {
            mScreenRecorderSource.stopScreenRecord();
        }
    }

    public void setScreenRecorderFPS(int fps) {
        if (mScreenRecorderSource != null) {
            mScreenRecorderSource.setRecorderFPS(fps);
        }
    }

    public void setScreenRecorderDisplayRotation(int degree) {
        if (mScreenRecorderSource != null) {
            mScreenRecorderSource.setDisplayRotation(degree);
        }
    }

    public void setScreenRecorderFillMode(Typedefs.YKMFE_VIEW_FILL_MODE fillMode) {
        if (mScreenRecorderSource != null) {
            mScreenRecorderSource.setCanvasFillMode(fillMode);
        }
    }

    /**
     * Moves rendering to a new TextureView: a different previously attached view is first reported
     * destroyed so the render plugin drops its display, and its listener is removed. If the new
     * surface already exists, the available handler is called by hand, since that callback has
     * already fired and would not repeat after the listener is set.
     */
    public void setRenderView(TextureView textureView) {

        mAPIStack += "setRenderView;";

        //if the texture view changed, remove old listener
        if (null != mTextureView && mTextureView != textureView) {
            mTextureListener.onSurfaceTextureDestroyed(null);
            mTextureView.setSurfaceTextureListener(null);
        }
        mTextureView = textureView;

        if (mTextureView.isAvailable()) {
            mTextureListener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        mTextureView.setSurfaceTextureListener(mTextureListener);
        mTextureView.setOnTouchListener(mTextureTouchListener);
    }

    public void setSurfaceListener(YKMTextureViewListener listener) {
        mSurfaceListener = listener;
    }

    public void setTextureViewTouch(boolean touchEnabled) {
        mTouchEnabled = touchEnabled;
    }

    /**
     * Also handed to the stream controller, so errors raised by check() and those from streaming
     * go to the same listener.
     */
    public void setCaptureListener(YKMCaptureListener listener) {
        mListener = listener;
        mStreamController.setCaptureListener(listener);
    }

    /**
     * Creates the beauty view on first use; if this runs before setupPipeline, the view made here
     * is the one the pipeline later gives the beauty and LUT plugins and the camera source.
     */
    public MediaSDKBeautyMainView getBeautyView() {
        if (mBeautyView == null) {
            YKMLocalConfigManager.getInstance().setContext(mContext);
            mBeautyView = new MediaSDKBeautyMainView(mContext);
        }
        return mBeautyView;
    }

    public void setSmoothRatio(float ratio) {
    }

    public void setWhitenRatio(float ratio) {
    }

    /**
     * The flag is stored even with no pipeline, so isMirror reflects the request. With a flip
     * plugin, "flipHorizontally" gets 1 or 0; pipelines without one but with an encode plugin
     * (raw, watermark, image, screen) get "setMirror" on the encoder instead. In the camera and
     * whiten pipelines the flip sits after the render branch, so only encoded and raw output is
     * mirrored.
     */
    public void mirror(boolean mirror) {
        mMirror = mirror;
        if (mFlipPlugin != null) {
            if (mirror) {
                mFlipPlugin.callMethod("flipHorizontally", 1);
            } else {
                mFlipPlugin.callMethod("flipHorizontally", 0);
            }
        } else if (mEncodePlugin != null) {
            mEncodePlugin.callMethod("setMirror", mirror);
        }
    }

    public boolean isMirror() {
        return mMirror;
    }

    /**
     * Connects the view's surface lifecycle to the render plugin and keeps
     * mTextureViewWidth/Height current; with no render plugin (e.g. screen pipeline) only the size
     * is recorded and the surface callback still fires.
     */
    private TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (mRenderPlugin != null) {
                // A new Surface wraps the SurfaceTexture each time it becomes available, then the
                // size follows so the plugin can lay out its output.
                mRenderPlugin.callMethod("setDisplay", new Surface(surface));
                mRenderPlugin.callMethod("onSizeChanged", width, height);
            }
            mTextureViewWidth = width;
            mTextureViewHeight = height;

            if (mSurfaceListener != null) {
                // Notified after the size fields are set, so the listener can rely on them.
                mSurfaceListener.onSurfaceAvailable();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (mRenderPlugin != null) {
                mRenderPlugin.callMethod("onSizeChanged", width, height);
            }
            mTextureViewWidth = width;
            mTextureViewHeight = height;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (mRenderPlugin != null) {
                // setDisplay is sent with no argument, unlike the available case, which detaches
                // the surface from the render plugin.
                mRenderPlugin.callMethod("setDisplay");
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself after
            // this callback.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private TextureView mTextureView;
    private YKMTextureViewListener mSurfaceListener;

    /**
     * On ACTION_DOWN, focuses the camera at the touch point when touch is enabled; returning false
     * leaves the event to other handlers on the view.
     */
    private View.OnTouchListener mTextureTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mTouchEnabled && mCameraSource != null) {
                        mCameraSource.setTouchFocusArea(event.getX(), event.getY(), mTextureViewWidth, mTextureViewHeight, null);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    };

    /**
     * initData runs first so the lock and frame-drop helper exist before anything else;
     * initContext must precede the wake-lock and receiver setup, which read mContext.
     */
    public YKMCaptureController(Context context) {
        initData();
        initContext(context);
        initWakeLock();
        initControllers();
        initHeadSetBroadcast();
        initBluetoothBroadcast();
        mAPIStack += "initController2;";
    }

    private void initData() {
        mFrameDrop = new YKMFrameDrop();
        mReleaseLock = new ReentrantLock();
    }

    private void initContext(Context context) {
        mContext = context;
        // The context is also shared through YKMContextHolder, which release() clears.
        YKMContextHolder.instance().setContext(context);
    }

    private void initWakeLock() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Created here but acquired only by screenOn during start or third-party push; the flags
        // keep the screen bright while held.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SopCast:Capture");
    }

    private void initControllers() {
        YKMVideoController videoController = new YKMVideoController();
        YKMAudioController audioController = new YKMAudioController();
        mStreamController = new YKMStreamController(videoController, audioController);
        // The controller starts with the default configurations; the setters replace them later.
        mStreamController.setAudioConfiguration(mAudioConfiguration);
        mStreamController.setVideoConfiguration(mVideoConfiguration);
    }


    private void initHeadSetBroadcast() {
        mHeadSetBroadcast = new InnerHeadSetBroadcast();
        // Receivers are only created here; they are registered in start and unregistered in stop.
        mHeadSetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    private void initBluetoothBroadcast() {
        mBluetoothReceiver = new BluetoothConnectionReceiver();
        mBluetoothFilter = new IntentFilter();
        mBluetoothFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        mBluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    /**
     * Passes when AEC is off or the sample rate is exactly 48000; e.g. AEC on at 44100 fails, so
     * check returns AUDIO_AEC_ERROR.
     */
    private boolean checkAec() {
        if (!mAudioAec || mAudioConfiguration.frequency == 48000) return true;
        return false;
    }

    /**
     * The flag makes registration happen once however often start runs; unregister swallows the
     * IllegalArgumentException Context throws for a receiver that is not registered, and clears
     * the flag either way.
     */
    private void registerHeadSetReceiver() {
        if (!isRegisterHeadSet) {
            mContext.registerReceiver(mHeadSetBroadcast, mHeadSetFilter);
            isRegisterHeadSet = true;
        }
    }

    private void unregisterHeadSetReceiver() {
        if (isRegisterHeadSet) {
            try {
                mContext.unregisterReceiver(mHeadSetBroadcast);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            isRegisterHeadSet = false;
        }
    }

    private boolean isRegisterBluetooth;

    private void registerBluetoothReceiver() {
        if (!isRegisterBluetooth) {
            mContext.registerReceiver(mBluetoothReceiver, mBluetoothFilter);
            isRegisterBluetooth = true;
        }
    }

    private void unregisterBluetoothReceiver() {
        if (isRegisterBluetooth) {
            try {
                mContext.unregisterReceiver(mBluetoothReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            isRegisterBluetooth = false;
        }
    }

    public int getAudioState() {
        return mAudioState;
    }

    /**
     * Routes audio by headset state: wired turns the speaker off, Bluetooth starts the SCO route,
     * no adapter or nothing connected turns the speaker on. The mode is set last, so with AEC off
     * the MODE_IN_COMMUNICATION set by changeToBluetooth is replaced with MODE_NORMAL.
     */
    private void setAudioState() {
        int connectState = getHeadsetState();
        mAudioState = connectState;

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (connectState == 1) {
            audioManager.setSpeakerphoneOn(false);
        } else if (connectState == 2) {
            changeToBluetooth();
        } else {
            audioManager.setSpeakerphoneOn(true);
        }

        if (mAudioAec)
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        else
            audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Called from stop to put the audio mode back to normal; speaker and SCO state are left as
     * they are.
     */
    private void setAudioNormal() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * SCO is started only when it is not already on, so repeated broadcasts do not restart the
     * link; the speaker is turned off either way.
     */
    private void changeToBluetooth() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (!audioManager.isBluetoothScoOn()) {
            audioManager.startBluetoothSco();//开启一个音频连接
            audioManager.setBluetoothScoOn(true);//使用蓝牙麦克风录音
        }
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Mirror of changeToBluetooth: normal mode, SCO stopped only if on, speaker on.
     */
    private void changeToSpeakerFromBluetooth() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        audioManager.setSpeakerphoneOn(true);
    }

    // 1: wired headset, 2: bluetooth device connected, -1: no bluetooth adapter, -2: nothing connected
    private int getHeadsetState() {

        // Starts at 1 so the empty wired-headset branch returns 1 without further checks.
        int retVal = 1;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
        } else {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba == null) {
                retVal = -1;
            } else {
                // An adapter that is present but disabled, or enabled with no connected profile,
                // stays at -2.
                retVal = -2;
                if (ba.isEnabled()) {
                    int a2dp = ba.getProfileConnectionState(BluetoothProfile.A2DP);
                    int headset = ba.getProfileConnectionState(BluetoothProfile.HEADSET);
                    int health = ba.getProfileConnectionState(BluetoothProfile.HEALTH);
                    int bluetoothProfileState = -1;
                    // Any one of A2DP, HEADSET or HEALTH being connected yields 2; the order only
                    // decides which state value is kept.
                    if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                        bluetoothProfileState = a2dp;
                    } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                        bluetoothProfileState = headset;
                    } else if (health == BluetoothProfile.STATE_CONNECTED) {
                        bluetoothProfileState = health;
                    }
                    if (bluetoothProfileState != -1) {
                        retVal = 2;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * A state extra of 1 means plugged in, so the speaker goes off; 0 or any other value turns the
     * speaker on. The default 2 is never used because hasExtra is checked first.
     */
    private class InnerHeadSetBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    boolean open = false;
                    if (intent.getIntExtra("state", 2) == 0) {
                    } else if (intent.getIntExtra("state", 2) == 1) {
                        open = true;
                    }
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setSpeakerphoneOn(!open);
                }
            }
        }
    }

    /**
     * Connection changes to connected or disconnected, and adapter changes to on/turning on or
     * off/turning off, switch between Bluetooth and speaker routes; other intermediate states are
     * ignored.
     */
    private class BluetoothConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int bluetoothHeadsetState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (bluetoothHeadsetState == BluetoothAdapter.STATE_CONNECTED) {
                    changeToBluetooth();
                } else if (bluetoothHeadsetState == BluetoothAdapter.STATE_DISCONNECTED) {
                    changeToSpeakerFromBluetooth();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
            ) {
                int bluetoothAdapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (bluetoothAdapterState == BluetoothAdapter.STATE_ON ||
                        bluetoothAdapterState == BluetoothAdapter.STATE_TURNING_ON
                ) {
                    changeToBluetooth();
                } else if (bluetoothAdapterState == BluetoothAdapter.STATE_OFF ||
                        bluetoothAdapterState == BluetoothAdapter.STATE_TURNING_OFF
                ) {
                    changeToSpeakerFromBluetooth();
                }
            }
        }
    }

    /**
     * isHeld checks keep acquire and release paired so repeated start or stop calls do not stack
     * holds; after release nulls mWakeLock both become no-ops.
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
     * Per-second counters for frames sent to the encoder and frames from the camera; the -1 start
     * time makes the first call close a window at once.
     */
    private int mVideoEncodeInputFps = 0;
    private int mVideoEncodeInputCount = 0;
    private long mLastCalcSysTimeOfEncode = -1;

    private int mCameraPreviewOutputFps = 0;
    private int mCameraPreviewOutputCount = 0;
    private long mLastCalcSysTimeOfCamera = -1;

    /**
     * Counts calls in windows of at least 1000 ms; when a window has elapsed the count becomes the
     * fps and restarts. The first call reports 0 and sets the count to 1; if 30 more frames arrive
     * before the next second, the call that closes it stores about 30 and is itself counted in the
     * new window.
     */
    private void calculateCameraPreviewFps() {
        if (System.currentTimeMillis() - mLastCalcSysTimeOfCamera >= 1000) {
            mCameraPreviewOutputFps = mCameraPreviewOutputCount;
            mLastCalcSysTimeOfCamera = System.currentTimeMillis();

            mCameraPreviewOutputCount = 0;
        }
        mCameraPreviewOutputCount++;
    }

    private void calculateEncodeInputFps() {
        if (System.currentTimeMillis() - mLastCalcSysTimeOfEncode >= 1000) {
            mVideoEncodeInputFps = mVideoEncodeInputCount;
            mLastCalcSysTimeOfEncode = System.currentTimeMillis();

            mVideoEncodeInputCount = 0;
        }
        mVideoEncodeInputCount++;
    }

    protected int check() {
        // Anything below API 18 is rejected before other checks.
        if (Build.VERSION.SDK_INT < 18) {//check android sdk
            return SDK_VERSION_ERROR;
        }

        if (mCaptureAudio && !checkAec()) {
            return AUDIO_AEC_ERROR;
        }

        // Image and screen pipelines set isCameraOpen themselves so this passes without a camera.
        if (mCaptureVideo && !isCameraOpen) {
            return CAMERA_ERROR;
        }

        if (mCaptureAudio && !YKMFEAudioUtils.checkMicSupport(mAudioConfiguration, mAudioAec)) {
            return AUDIO_ERROR;
        }

        return NO_ERROR;
    }

    /**
     * Creates a fresh engine with its EGL set up and attached to the calling thread while plugins
     * are created and linked, then detaches it. After building, camera and sticker pipelines get a
     * beauty view, which receives the beauty and LUT plugins and the camera source when they
     * exist.
     */
    public void setupPipeline(YKMTypeDefs.PipelineType type) {
        mEngine = new YKMEngine();
        mEngine.nativeInitEGL(0);
        mEngine.nativeAttachToCurrentGLThread();

        // Only pipeline types 1, 2, 7 and 8 ask for the beauty view.
        boolean needBeautyView = false;
        switch (type) {
            case PIPELINE_CAMERA:
                mPipelineType = 1;
                buildCameraPipeline();
                needBeautyView = true;
                break;
            case PIPELINE_CAMERA_ONLY_PREVIEW:
                mPipelineType = 2;
                buildCameraOnlyPreviewPipeline();
                needBeautyView = true;
                break;
            case PIPELINE_CAMERA_RAW:
                mPipelineType = 3;
                buildCameraRawPipeline();
                break;
            case PIPELINE_CAMERA_WHITEN:
                mPipelineType = 4;
                buildCameraWhitenPipeline();
                break;
            case PIPELINE_WATERMARK:
                mPipelineType = 5;
                buildWatermarkPipeline();
                break;
            case PIPELINE_IMAGE:
                mPipelineType = 6;
                buildImagePipeline();
                isCameraOpen = true;
                break;
            case PIPELINE_2DSTICKER:
                mPipelineType = 7;
                build2DStickerPipeline(false);
                needBeautyView = true;
                break;
            case PIPELINE_2DSTICKER_ONLY_REMOTE:
                mPipelineType = 8;
                build2DStickerPipeline(true);
                needBeautyView = true;
                break;
            case PIPELINE_SCREENRECORDER:
                mPipelineType = 9;
                buildScreenRecorderPipeline();
                isCameraOpen = true;
                break;
            default:
                // An unknown type only logs; the engine then has no plugins and mPipelineType
                // keeps its previous value.
                Log.e("xxx", "invalid pipeline type!!!");
                break;
        }
        mEngine.nativeDetachFromCurrentGLThread();

        if (needBeautyView && mBeautyView == null) {
            YKMLocalConfigManager.getInstance().setContext(mContext);
            mBeautyView = new MediaSDKBeautyMainView(mContext);
        }

        // The view receives plugins only when both the beauty and LUT plugins were built, which
        // holds for types 1, 2, 7 and 8.
        if (mBeautyView != null && mBeautyPlugin != null && mLUTPlugin != null) {
            mBeautyView.setPlugin(mBeautyPlugin, "beauty");
            mBeautyView.setPlugin(mLUTPlugin, "lut");
        }

        if (mCameraSource != null && mBeautyView != null) {
            mBeautyView.setCameraSource(mCameraSource);
        }

        // setCameraInitParam follows setCameraSource so the view already holds the camera source
        // it initialises.
        if (mCameraSource != null && mBeautyView != null) {
            mBeautyView.setCameraInitParam();
        }

        mAPIStack += "setupPipeline" + mPipelineType + ";";
    }

    /**
     * Graph: camera → beauty → LUT, then LUT → render for preview and LUT → flip → encode and
     * raw-data. The preview branch leaves before the flip, so mirroring changes only encoded and
     * raw output.
     */
    private void buildCameraPipeline() {
        //CAMERA SOURCE
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(mCameraConfiguration);
        // Registering this object as preview listener is what drives onFrameAvailable's frame
        // dropping and fps counting.
        mCameraSource.setPreviewListener(this);
        mCameraSource.setCameraSetupListener(this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        // YKMOrange decides between the AliX and MediaCodec encode ends; the choice is recorded in
        // mRtmpUseAlixEncoder at build time.
        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        // Encoded-output and format-change callbacks are enabled on the encoder plugin, and the
        // encode end is handed to the stream controller.
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");
        mBeautyPlugin = mEngine.createPlugin("YKMPluginFaceBeauty");
        mLUTPlugin = mEngine.createPlugin("YKMPluginLUT");
        mFlipPlugin = mEngine.createPlugin("YKMPluginFlipFilter");
        mRawDataPlugin = mEngine.createPlugin("YKMPluginRawDataYUVEnd");

        mEngine.link(mCameraPlugin, mBeautyPlugin);
        mEngine.link(mBeautyPlugin, mLUTPlugin);
        mEngine.link(mLUTPlugin, mRenderPlugin);
        mEngine.link(mLUTPlugin, mFlipPlugin);
        mEngine.link(mFlipPlugin, mEncodePlugin);
        mEngine.link(mFlipPlugin, mRawDataPlugin);
    }

    /**
     * Preview only: camera → scale → beauty → LUT → render, with no encoder. No preview listener
     * is registered, so onFrameAvailable is never driven, and mirror only stores its flag because
     * neither a flip nor an encode plugin exists.
     */
    private void buildCameraOnlyPreviewPipeline() {
        //CAMERA SOURCE
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(mCameraConfiguration);
        mCameraSource.setCameraSetupListener(this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        mScalePlugin = mEngine.createPlugin("YKMPluginScale");
        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");
        mBeautyPlugin = mEngine.createPlugin("YKMPluginFaceBeauty");
        mLUTPlugin = mEngine.createPlugin("YKMPluginLUT");

        mEngine.link(mCameraPlugin, mScalePlugin);
        mEngine.link(mScalePlugin, mBeautyPlugin);
        mEngine.link(mBeautyPlugin, mLUTPlugin);
        mEngine.link(mLUTPlugin, mRenderPlugin);
    }

    /**
     * The camera plugin feeds render and encoder directly with no filters; mirroring goes to the
     * encoder's "setMirror".
     */
    private void buildCameraRawPipeline() {
        //CAMERA SOURCE
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(mCameraConfiguration);
        mCameraSource.setPreviewListener(this);
        mCameraSource.setCameraSetupListener(this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");

        mEngine.link(mCameraPlugin, mRenderPlugin);
        mEngine.link(mCameraPlugin, mEncodePlugin);
    }

    /**
     * Graph: camera → whiten → render, and whiten → flip → encode and raw-data; whitening shows in
     * preview, flipping only in output.
     */
    private void buildCameraWhitenPipeline() {

        //CAMERA SOURCE
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(mCameraConfiguration);
        mCameraSource.setPreviewListener(this);
        mCameraSource.setCameraSetupListener(this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mRawDataPlugin = mEngine.createPlugin("YKMPluginRawDataYUVEnd");
        mWhitenPlugin = mEngine.createPlugin("YKMPluginWhitenFilter");
        mFlipPlugin = mEngine.createPlugin("YKMPluginFlipFilter");

        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");

        mEngine.link(mCameraPlugin, mWhitenPlugin);
        mEngine.link(mWhitenPlugin, mRenderPlugin);
        mEngine.link(mWhitenPlugin, mFlipPlugin);
        mEngine.link(mFlipPlugin, mEncodePlugin);
        mEngine.link(mFlipPlugin, mRawDataPlugin);
    }

    /**
     * Graph: camera → 2D sticker → render and encode, so a static sticker appears in both preview
     * and output.
     */
    private void buildWatermarkPipeline() {

        //CAMERA SOURCE
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(mCameraConfiguration);
        mCameraSource.setPreviewListener(this);
        mCameraSource.setCameraSetupListener(this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");
        m2DStickerPlugin = mEngine.createPlugin("YKMPlugin2DSticker");

        mEngine.link(mCameraPlugin, m2DStickerPlugin);
        mEngine.link(m2DStickerPlugin, mRenderPlugin);
        mEngine.link(m2DStickerPlugin, mEncodePlugin);
    }

    /**
     * Graph: image → render directly, and image → 2D sticker → encode, so a sticker set here
     * appears only in encoded output. No camera source exists, so onFrameAvailable is not driven
     * and camera fps reads 0.
     */
    private void buildImagePipeline() {
        //IMAGE SOURCE
        mImageSource = new YKMImageSource(mContext, mEngine);
        mImagePlugin = mImageSource.getImageSourcePlugin();

        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");
        m2DStickerPlugin = mEngine.createPlugin("YKMPlugin2DSticker");

        mEngine.link(mImagePlugin, mRenderPlugin);
        mEngine.link(mImagePlugin, m2DStickerPlugin);
        mEngine.link(m2DStickerPlugin, mEncodePlugin);
    }

    /**
     * Creates two 2D-sticker plugin instances: m2DStickerPlugin takes static image data, and
     * mGiftPlugin plays sticker files with play callbacks enabled.
     */
    private void build2DStickerPipeline(boolean onlyRemote) {

        //CAMERA SOURCE
        mCameraSource = new YKMCameraSource(mContext, mEngine);
        mCameraSource.setCameraConfiguration(mCameraConfiguration);
        mCameraSource.setPreviewListener(this);
        mCameraSource.setCameraSetupListener(this);
        mCameraPlugin = mCameraSource.getCameraPlugin();

        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mRenderPlugin = mEngine.createPlugin("YKMPluginViewEnd");
        mBeautyPlugin = mEngine.createPlugin("YKMPluginFaceBeauty");
        mLUTPlugin = mEngine.createPlugin("YKMPluginLUT");
        m2DStickerPlugin = mEngine.createPlugin("YKMPlugin2DSticker");
        mGiftPlugin = mEngine.createPlugin("YKMPlugin2DSticker");//使用播放文件的贴纸
        mGiftPlugin.enableCallback(YKMPlugin.callbackType.STICKER_WILL_PLAY);
        mGiftPlugin.enableCallback(YKMPlugin.callbackType.STICKER_DID_PLAY);
        mGiftPlugin.enableCallback(YKMPlugin.callbackType.STICKER_PLAY_ERROR);

        mFlipPlugin = mEngine.createPlugin("YKMPluginFlipFilter");
        mScalePlugin = mEngine.createPlugin("YKMPluginScale");
        mRawDataPlugin = mEngine.createPlugin("YKMPluginRawDataYUVEnd");

        // With onlyRemote the render branch leaves after the gift plugin, so preview shows beauty,
        // LUT and gift while flip and the static sticker appear only in encoded and raw output.
        // Otherwise camera → beauty → LUT → static sticker feeds both render and encoder.
        if (onlyRemote) {
            mEngine.link(mCameraPlugin, mScalePlugin);
            mEngine.link(mScalePlugin, mBeautyPlugin);
            mEngine.link(mBeautyPlugin, mLUTPlugin);
            mEngine.link(mLUTPlugin, mGiftPlugin);
            mEngine.link(mGiftPlugin, mFlipPlugin);
            mEngine.link(mFlipPlugin, m2DStickerPlugin);
            mEngine.link(mGiftPlugin, mRenderPlugin);
            mEngine.link(m2DStickerPlugin, mEncodePlugin);
            mEngine.link(m2DStickerPlugin, mRawDataPlugin);
        } else {
            mEngine.link(mCameraPlugin, mBeautyPlugin);
            mEngine.link(mBeautyPlugin, mLUTPlugin);
            mEngine.link(mLUTPlugin, m2DStickerPlugin);
            mEngine.link(m2DStickerPlugin, mRenderPlugin);
            mEngine.link(m2DStickerPlugin, mEncodePlugin);
        }
    }

    /**
     * The screen source feeds only the encoder; no render plugin exists, so a TextureView only
     * records its size.
     */
    private void buildScreenRecorderPipeline() {
        mScreenRecorderSource = new YKMScreenRecorderSource(mContext, mEngine, mProject);
        mScreenRecorderPlugin = mScreenRecorderSource.getScreenRecorderSourcePlugin();

        if (YKMOrange.isAlixEncoderEnabled()) {//根据orange配置确定使用什么类型的编码器
            mRtmpUseAlixEncoder = true;
            mEncodeEnd = new YKMVideoMCAliXEnd();
        } else {
            mRtmpUseAlixEncoder = false;
            mEncodeEnd = new YKMVideoMediaCodecEnd();
        }

        mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mEncodePlugin = mEncodeEnd.getNativeMediaCodecPlugin();
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_ENCODE);
        mEncodePlugin.enableCallback(YKMPlugin.callbackType.VIDEO_FORMAT_CHANGE);
        mStreamController.setEncodeEnd(mEncodeEnd);

        mEngine.link(mScreenRecorderPlugin, mEncodePlugin);
    }

    /**
     * Stops sources first, then attaches the engine to this thread while releasing every plugin,
     * and only then resets listeners and releases the engine. Each step is null-checked, so
     * calling this twice or before setupPipeline only appends to the API trace.
     */
    @TargetApi(21)
    public void releasePipeline() {
        mAPIStack += "releasePipeline" + ";";
        if (mEngine != null) {
            if (mCameraSource != null) {
                mCameraSource.release();
                mCameraSource = null;
            }

            isCameraOpen = false;

            if (mImageSource != null) {
                mImageSource.stopProcessInLoop();
                mImageSource = null;
            }

            if (mScreenRecorderSource != null) {
                mScreenRecorderSource.stopScreenRecord();
                mScreenRecorderSource = null;
            }

            mEngine.nativeAttachToCurrentGLThread();
            if (mCameraPlugin != null) {
                mCameraPlugin.release();
                mCameraPlugin = null;
            }
            if (mImagePlugin != null) {
                mImagePlugin.release();
                mImagePlugin = null;
            }
            if (mScreenRecorderPlugin != null) {
                mScreenRecorderPlugin.release();
                mScreenRecorderPlugin = null;
            }
            if (mBeautyPlugin != null) {
                mBeautyPlugin.release();
                mBeautyPlugin = null;
            }
            if (mLUTPlugin != null) {
                mLUTPlugin.release();
                mLUTPlugin = null;
            }
            if (m2DStickerPlugin != null) {
                m2DStickerPlugin.release();
                m2DStickerPlugin = null;
            }
            if (mGiftPlugin != null) {
                mGiftPlugin.release();
                mGiftPlugin = null;
            }
            if (mFlipPlugin != null) {
                mFlipPlugin.release();
                mFlipPlugin = null;
            }
            if (mWhitenPlugin != null) {
                mWhitenPlugin.release();
                mWhitenPlugin = null;
            }
            if (mScalePlugin != null) {
                mScalePlugin.release();
                mScalePlugin = null;
            }
            if (mRenderPlugin != null) {
                mRenderPlugin.release();
                mRenderPlugin = null;
            }
            // The encode end is stopped before its plugin is released.
            if (mEncodeEnd != null) {
                mEncodeEnd.stopEncode();
                mEncodeEnd = null;
            }
            if (mEncodePlugin != null) {
                mEncodePlugin.release();
                mEncodePlugin = null;
            }
            if (mRawDataPlugin != null) {
                mRawDataPlugin.release();
                mRawDataPlugin = null;
            }

            mEngine.nativeDetachFromCurrentGLThread();
            mEngine.resetListeners();
            mEngine.release();
            mEngine = null;
            mStickerBitmap = null;
        }
    }

    /**
     * Raw camera bytes go to the camera listener first, outside the lock. Then, unless released,
     * preview fps is counted and mFrameDrop decides per frame; the encode plugin is told
     * "dropFrame" true or false, and only kept frames count toward encode input fps.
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
                mEncodePlugin.callMethod("dropFrame", false);
                calculateEncodeInputFps();
            } else if (mEncodePlugin != null) {
                mEncodePlugin.callMethod("dropFrame", true);
            }
        }
        mReleaseLock.unlock();
    }

    /**
     * Any nonzero code marks the camera closed; codes 1 to 4 go to onCameraError, other codes only
     * update the flag. Code 0 reports onCameraChange after a switch, otherwise onCameraOpen.
     */
    @Override
    public void onCameraSetup(int code) {
        isCameraOpen = code == 0;

        if (mCameraListener != null) {
            switch (code) {
                case 0:
                    if (mCameraSwitched) {
                        mCameraListener.onCameraChange();
                    } else {
                        mCameraListener.onCameraOpen();
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    mCameraListener.onCameraError(code);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resumes the camera and marks it open at once; a later setup result through onCameraSetup can
     * set the flag back to false.
     */
    public void startPreview() {
        mAPIStack += "startPreview" + ";";

        if (mEngine != null && mCameraSource != null && mCameraPlugin != null) {
            mCameraSource.onResume();
            isCameraOpen = true;
        }
    }

    /**
     * onCameraClose is reported here rather than through onCameraSetup.
     */
    public void stopPreview() {
        mAPIStack += "stopPreview" + ";";

        if (mEngine != null && mCameraSource != null && mCameraPlugin != null) {
            mCameraSource.onPause();
            if (mCameraListener != null) {
                mCameraListener.onCameraClose();
            }
            isCameraOpen = false;
        }
    }

    /**
     * The processor first receives the current audio and video configurations, then is handed to
     * the stream controller.
     */
    public void setProcessor(YKMCaptureProcessor processor) {
        processor.onAudioConfiguration(mAudioConfiguration);
        processor.onVideoConfiguration(mVideoConfiguration);
        mStreamController.setProcessor(processor);
    }

    /**
     * The new configuration reaches the encode end only if a pipeline is built; the stream
     * controller always receives it.
     */
    public void setVideoConfiguration(YKMFEVideoConfiguration videoConfiguration) {
        mAPIStack += "setVideoConfiguration" + ";";

        mVideoConfiguration = videoConfiguration;

        if (mEncodeEnd != null)
            mEncodeEnd.setEncoderConfiguration(mVideoConfiguration);

        mStreamController.setVideoConfiguration(videoConfiguration);
    }

    /**
     * Stored for pipelines built later and pushed to an existing camera source.
     */
    public void setCameraConfiguration(YKMFECameraConfiguration cameraConfiguration) {
        mAPIStack += "setCameraConfiguration" + ";";

        mCameraConfiguration = cameraConfiguration;
        if (null != mCameraSource) {
            mCameraSource.setCameraConfiguration(cameraConfiguration);
        }
    }

    public void setAudioConfiguration(YKMFEAudioConfiguration audioConfiguration) {
        mAPIStack += "setAudioConfiguration" + ";";

        mAudioConfiguration = audioConfiguration;
        mStreamController.setAudioConfiguration(audioConfiguration);
    }

    public void start() {
        start(true);
    }

    /**
     * With check false, validation is skipped. On a failed check the listener is told the code and
     * nothing starts. Otherwise audio routing is set, the wake lock taken, the stream controller
     * registered as encode listener, streaming started, and headset and Bluetooth receivers
     * registered.
     */
    public void start(boolean check) {
        mAPIStack += "startCapture" + ";";

        int error = NO_ERROR;
        if (check) {
            error = check();
            if (error != NO_ERROR && mListener != null) mListener.onError(error);
        }

        if (error == NO_ERROR) {
            setAudioState();
            screenOn();
            if (mEngine != null) {
                mEngine.setVideoEncodeListener(mStreamController);
            }
            mStreamController.start();
            registerHeadSetReceiver();
            registerBluetoothReceiver();
        }
    }

    /**
     * Runs only when a raw-data plugin exists (camera, whiten and 2D-sticker pipelines). A closed
     * camera is reported as CAMERA_ERROR but setup still continues: wake lock, plugin listener,
     * raw-data callback, and the raw-data end is unpaused.
     */
    public void startWithThirdPartyPushStream() {
        if (mRawDataPlugin != null) {

            if (mCaptureVideo && !isCameraOpen) {
                if (mListener != null) mListener.onError(CAMERA_ERROR);
            }

            screenOn();
            mEngine.setPluginListener(mPluginListener);

            mRawDataPlugin.enableCallback(YKMPlugin.callbackType.RAWDATA_PROCESS);
            mRawDataPlugin.callMethod("pauseRender", false);
        }
    }

    /**
     * Read by check() on the next start and forwarded to the stream controller.
     */
    public void captureVideoAudio(boolean video, boolean audio) {
        mCaptureVideo = video;
        mCaptureAudio = audio;
        mStreamController.captureVideoAudio(mCaptureVideo, mCaptureAudio);
    }

    /**
     * Returns whatever the frame-drop helper reports for the requested rate.
     */
    public int setVideoEncodeFps(int fps) {
        return mFrameDrop.setVideoEncodeFps(fps);
    }

    /**
     * Reverses start: wake lock released, streaming stopped, audio mode normal, receivers
     * unregistered; the pipeline stays built.
     */
    public void stop() {
        mAPIStack += "stopCapture" + ";";

        screenOff();

        mStreamController.stop();

        setAudioNormal();

        unregisterHeadSetReceiver();

        unregisterBluetoothReceiver();
    }

    /**
     * Pauses the raw-data end and clears the engine's plugin listener; nothing happens without a
     * raw-data plugin.
     */
    public void stopWithThirdPartyPushStream() {
        if (mRawDataPlugin != null) {

            screenOff();
            mRawDataPlugin.callMethod("pauseRender", true);
            mEngine.setPluginListener(null);
        }
    }

    public void pause() {
        mAPIStack += "pauseCapture" + ";";

        mStreamController.pause();
    }

    public void resume() {
        mAPIStack += "resumeCapture" + ";";

        mStreamController.resume();
    }

    public void mute(boolean mute) {
        mAPIStack += "mute(" + mute + ");";

        mIsMute = mute;
        mStreamController.mute(mute);
    }

    public boolean getMuteState() {
        return mIsMute;
    }

    public int getSessionId() {
        return mStreamController.getSessionId();
    }

    //动态调整码率
    public boolean setVideoBps(int kbps) {
        return mStreamController.setVideoBps(kbps);
    }

    public void setCameraListener(YKMCameraListener listener) {
        mCameraListener = listener;
    }

    /**
     * Marks the switch so the next setup result reports onCameraChange, and resets the torch flag
     * so the next switchTorch turns the flash on.
     */
    public void switchCamera() {
        if (null != mCameraSource && null != mCameraPlugin) {
            mAPIStack += "switchCamera";

            mCameraSource.switchCamera();
            mCameraSwitched = true;
            mFlashOn = false;
        }
    }

    public YKMFECameraInfo getCameraInfo() {
        YKMFECameraInfo cameraInfo = null;
        if (null != mCameraSource && null != mCameraPlugin) {
            cameraInfo = mCameraSource.getCameraInfo();
        }
        return cameraInfo;
    }

    public void setAECListener(YKMFEAECListener aecListener) {
        mStreamController.setAECListener(aecListener);
    }

    public void setPluginListener(YKMPluginCommonListener pluginListener) {
        mPluginListener = pluginListener;
    }

    /**
     * Acts only on a change: audio routing is re-applied so the audio mode follows the new AEC
     * setting, then the stream controller is told.
     */
    public void setAudioAec(boolean aec) {
        if (mAudioAec != aec) {
            mAPIStack += "setAudioAec(" + aec + ");";

            mAudioAec = aec;
            setAudioState();
            mStreamController.setAudioAec(aec);
        }
    }

    /**
     * Toggles the locally tracked flag and applies it; isFlashOn asks the camera source instead.
     */
    public void switchTorch() {
        if (null != mCameraSource && null != mCameraPlugin) {
            mFlashOn = !mFlashOn;
            mCameraSource.flash(mFlashOn);
        }
    }

    public boolean isFlashOn() {
        boolean isFlashOn = false;
        if (null != mCameraSource && null != mCameraPlugin) {
            isFlashOn = mCameraSource.isFlashOn();
        }
        return isFlashOn;
    }

    public boolean isCameraZoomSupported() {
        boolean isZoomSupported = false;
        if (null != mCameraSource && null != mCameraPlugin) {
            isZoomSupported = mCameraSource.isZoomSupported();
        }
        return isZoomSupported;
    }

    /**
     * -1.0 signals that no camera source exists.
     */
    public float getMaxCameraZoomRatio() {
        float zoomRatio = -1.0f;
        if (null != mCameraSource && null != mCameraPlugin) {
            zoomRatio = mCameraSource.getMaxZoomRatio();
        }
        return zoomRatio;
    }

    public boolean setCameraZoomRatio(float ratio) {
        boolean success = false;
        if (null != mCameraSource && null != mCameraPlugin) {
            success = mCameraSource.setZoomRatio(ratio);
        }
        return success;
    }

    public void setBackgroundForCamera(Bitmap bitmap) {
        if (null != mCameraSource && null != mCameraPlugin) {
            mCameraSource.setBackgroundBitmap(bitmap);
        }
    }

    public void switchCameraBetweenBackground(boolean onBg) {
        if (null != mCameraSource && null != mCameraPlugin) {
            if (onBg) {
                mCameraSource.switchCameraToBackground();
            } else {
                mCameraSource.switchBackgroundToCamera();
            }
        }
    }

    /**
     * The flag is passed straight to the camera source.
     */
    public void disableRenderCameraPicture(boolean enbale) {
        mAPIStack += "disableRenderCameraPicture" + enbale + ";";

        if (null != mCameraSource && null != mCameraPlugin) {
            mCameraSource.disableRenderCameraPicture(enbale);
        }
    }

    public boolean isCameraOk() {
        return isCameraOpen;
    }

    public boolean isAudioOk() {
        return YKMFEAudioUtils.checkMicSupport(mAudioConfiguration, mAudioAec);
    }

    /**
     * Detaches the preview listener first, then takes mReleaseLock so a frame callback already
     * running finishes before teardown. Flags return to defaults, the pipeline and stream
     * controller are released, the beauty view syncs its config, and the view listener, frame-drop
     * state and shared context are cleared before mIsRelease is set.
     */
    public void release() {
        mAPIStack += "releaseCapture" + ";";

        if (mEngine != null && mCameraSource != null) {
            mCameraSource.setPreviewListener(null);
        }

        mReleaseLock.lock();
        screenOff();
        // Nulled after release, so a later start cannot reacquire the wake lock.
        mWakeLock = null;
        isCameraOpen = false;
        mAudioAec = false;
        mCaptureAudio = true;
        mCaptureVideo = true;
        releasePipeline();
        if (mBeautyView != null) {
            mBeautyView.syncBeautyConfig();
        }
        if (mStreamController != null) {
            mStreamController.release();
        }
        if (mTextureView != null) {
            mTextureView.setSurfaceTextureListener(null);
        }
        if (mFrameDrop != null) {
            mFrameDrop.clear();
        }
        mSurfaceListener = null;
        YKMContextHolder.instance().releaseContext();
        mIsRelease = true;
        mCameraSwitched = false;
        mReleaseLock.unlock();
    }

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

    public int getVideoEncodeInputBps() {
        return 0;
    }

    public int getVideoEncodeOutputBps() {
        return mStreamController != null ? mStreamController.getVideoEncodeOutputBps() : 0;
    }

    public int getVideoEncodeInputFps() {
        return mVideoEncodeInputFps;
    }

    /**
     * Camera pipelines report the fps counted in onFrameAvailable; the screen pipeline reports its
     * recorder's rate; others report 0.
     */
    public int getCameraPreviewFps() {
        return mCameraSource != null ? mCameraPreviewOutputFps :
                (mScreenRecorderSource != null ? mScreenRecorderSource.getRecorderFPS() : 0);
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

    public void setSpeakerAmplifyFactor(float factor) {
        if (mStreamController != null) {
            mStreamController.setSpeakerAmplifyFactor(factor);
        }
    }

    public int getVideoTargetBitPerSecond() {
        return mStreamController != null ? mStreamController.getVideoTargetBitPerSecond() : 0;
    }

    public int getVideoTargetFps() {
        return mStreamController != null ? mStreamController.getVideoTargetFps() : 0;
    }

    /**
     * Size comes from the first source present: camera preview, then screen canvas, then image
     * bitmap, else 0.
     */
    public int getVideoCaptureWidth() {
        return mCameraSource != null ? mCameraSource.getPreviewWidth() :
                (mScreenRecorderSource != null ? mScreenRecorderSource.getRecorderCanvasWidth() :
                        (mImageSource != null ? mImageSource.getBitmapWidth() : 0));
    }

    public int getVideoCaptureHeight() {
        return mCameraSource != null ? mCameraSource.getPreviewHeight() :
                (mScreenRecorderSource != null ? mScreenRecorderSource.getRecorderCanvasHeight() :
                        (mImageSource != null ? mImageSource.getBitmapHeight() : 0));
    }


    public long getVideoEncodeDelayMs() {
        return mStreamController.getVideoEncodeDelayMs();
    }

    public long getVideoProcessDurationMs() {
        return mStreamController.getVideoProcessDurationMs();
    }

    /**
     * Image-source state fields return -1 when no image pipeline is built.
     */
    public int getSourceState() {
        return mImageSource != null ? mImageSource.getSourceState() : -1;
    }

    public int getSourceErrorCode() {
        return mImageSource != null ? mImageSource.getErrorCode() : -1;
    }

    /**
     * Returns the camera source's error message, or a fixed text when no camera source exists.
     */
    public String getSourceErrorMsg() {
        return mCameraSource != null ? mCameraSource.getCameraErrorMsg() : "no camera source";
    }

    public long getSourceLoopCount() {
        return mImageSource != null ? mImageSource.getLoopCount() : -1;
    }

    /**
     * Encode-end diagnostics return -1 (or a fixed message) when no encode end exists.
     */
    public int getVideoEncodeEndState() {
        return mEncodeEnd != null ? mEncodeEnd.getVideoEncodeState() : -1;
    }

    public int getVideoEncodeEndErrorCode() {
        return mEncodeEnd != null ? mEncodeEnd.getErrorCode() : -1;
    }

    public String getVideoEncodeEndErrorMsg() {
        return mEncodeEnd != null ? mEncodeEnd.getEncoderErrorMsg() : "no encode end";
    }

    public long getVideoEncodeEndLoopCount() {
        return mEncodeEnd != null ? mEncodeEnd.getLoopCount() : -1;
    }

    /**
     * -10000 marks that no encode end exists.
     */
    public int getVideoEncodeEndLastDequeueIndex() {
        return mEncodeEnd != null ? mEncodeEnd.getLastVideoEncodeDequeueIndex() : -10000;
    }

    public int getVideoEncodeEndTargetWidth() {
        return mEncodeEnd != null ? mEncodeEnd.getVideoEncodeWidth() : -1;
    }

    public int getVideoEncodeEndTargetHeight() {
        return mEncodeEnd != null ? mEncodeEnd.getVideoEncodeHeight() : -1;
    }

    public int getVideoEncodeEndTargetIFI() {
        return mEncodeEnd != null ? mEncodeEnd.getVideoEncodeIFI() : -1;
    }

    /**
     * These read straight from the stream controller, which exists from construction on.
     */
    public int getAudioEncoderState() {
        return mStreamController.getAudioEncoderState();
    }

    public long getAudioEncoderLoopCount() {
        return mStreamController.getEncoderLoopCount();
    }

    public int getLastAudioEncodeDequeueIndex() {
        return mStreamController.getLastAudioEncodeDequeueIndex();
    }

    public String getAudioEncoderErrorMsg() {
        return mStreamController.getEncoderErrorMsg();
    }

    public int getAECProcessTimeCostMs() {
        return mStreamController.getAECProcessTimeCostMs();
    }

    public long getAudioProcessDurationMs() {
        return mStreamController.getAudioProcessDurationMs();
    }

    public long getAudioEncodeDelayMs() {
        return mStreamController.getAudioEncodeDelayMs();
    }

    public int getPipelineType() {
        return mPipelineType;
    }

    /**
     * Reads the switch now, which can differ from the choice recorded in mRtmpUseAlixEncoder when
     * the pipeline was built.
     */
    public boolean isAlixEncoderEnabled() {
        return YKMOrange.isAlixEncoderEnabled();
    }

    //////根据orange开关选择的推流采用的编码器
    protected boolean mRtmpUseAlixEncoder = false;
}
