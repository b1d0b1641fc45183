/*
 * Runs a camera broadcast over RTMP through a LiveRtmpController, with each public call checked
 * against the main thread and slower work moved onto a private worker HandlerThread.
 * createLocalRendererView builds the render view and the controller. joinChannel stores the user
 * id and config and posts joinBroadcastChannel to the worker. That task picks bitrate and
 * frame-rate limits from the video profile, applies JSON overrides, builds the audio and video
 * configurations and starts the stream. While streaming, a runnable on the worker samples the
 * controller every 10 seconds and sends JSON event reports on short-lived threads. Controller
 * callbacks track connect and reconnect timing, a sender error triggers a throttled leave and
 * rejoin on the main thread, and a connectivity receiver keeps the Wi-Fi flag used in reports.
 */
package com.garbeto.rtc;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.garbeto.rtc.common.CommonUtils;
import com.garbeto.rtc.common.ReporterUtils;
import com.garbeto.rtc.uploader.rtmp.LiveRtmpController;
import com.garbeto.rtc.uploader.rtp.LiveRtpConstant;
import com.youku.laifeng.capture.camera.CameraListener;
import com.youku.laifeng.capture.configuration.AudioConfiguration;
import com.youku.laifeng.capture.configuration.CameraConfiguration;
import com.youku.laifeng.capture.configuration.VideoConfiguration;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.StartError;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lfwebrtc.SurfaceViewRenderer;

/**
 * Instances must be built on the main thread. Each one owns a worker HandlerThread, a registered
 * network receiver and at most one controller reference at a time, and all of these are torn down
 * through doDestroy.
 */
public class  LFCommonEngineImpl extends LFRtcEngine {
    /**
     * Sent as the sdkVersion field in every event that the report methods below build.
     */
    private static final String VERSION_2 = "1.0.0.0";
    private static final String TAG = "LFCommonEngine";
    /**
     * Callback sink for the host. doDestroy sets it to null on the worker thread, so every call
     * site in this class checks it for null first.
     */
    private ILFRtcEngineEventHandler mHandler = null;
    private Context mContext;
    private String mUid;
    private String mAppId;
    /**
     * Created by createLocalRendererView and handed to the controller as its preview surface.
     * releaseLocalRendererView only hides it and drops the reference.
     */
    private TextureView mCaptureRenderView;
    /**
     * Created on the main thread by initLiveController and cleared by stopPreview on the main
     * thread or by the leaveAllChannels task on the worker. It is read from both threads, so
     * callers take a local copy or check it for null.
     */
    private LiveRtmpController mRtmpController;

    /**
     * 50 selects the 720p limits and sizes, 30 selects 360p, and 200 selects the user-defined
     * DiamondConfig values. Any other value falls back to the 360p settings in
     * joinBroadcastChannel.
     */
    private int mVideoProfile = 30;
    /**
     * Only stored and sent in the join report. No capture or encoder setting reads it.
     */
    private int mAudioProfile = 0;
    /**
     * Set by joinChannel and dereferenced without null checks by joinBroadcastChannel on the
     * worker, so a join must carry a non-null config.
     */
    private LFRtcConfig mLFRtcConfig;
    /**
     * The controller always receives the negation of this flag, both in setMirror and in
     * switchCameraWithMirror.
     */
    private boolean mEnableMirror = false;
    /**
     * Selects the camera orientation and swaps the encoded width and height, for example 640x360
     * instead of 360x640 for profile 30.
     */
    private boolean mIsLandScape = false;
    /**
     * Read only when initLiveController builds the camera configuration, so changing it affects
     * the next controller only.
     */
    private boolean mPresetCameraFaceFront = true;
    /**
     * Passed to setSoftenLevel once per join, so a change takes effect at the next join.
     */
    private float mBeautyLevel = 0.79f;

    //state of report
    private int mVideoCapturerPreviewFps = 0;
    private int mVideoCapturerWidth = 0;
    private int mVideoCapturerHeight = 0;
    private int mAudioCapturerFps = 0;
    private int mAudioCapturerSamplesPerFrame = 0;
    private int mVideoEncoderInputFps = 0;
    private int mVideoEncoderOutputFps = 0;
    private int mAudioEncoderInputFps = 0;
    private int mAudioEncoderOutpuFps = 0;
    private int mVideoEncoderInputBps = 0;
    private int mVideoEncoderOutputBps = 0;
    private int mAudioEncoderInputBps = 0;
    private int mAudioEncoderOutputBps = 0;
    private int mVideoEncoderWidth = 0;
    private int mVideoEncoderHeight = 0;
    private int mAudioEncoderSamplesPerFrame = 0;
    private int mVideoEncoderTargetBps = 0;
    private int mAudioEncoderTargetBps = 0;
    private int mVideoEncoderTargetFps = 0;
    private int mVideoSenderInputBps = 0;
    private int mVideoSenderOutputBps = 0;
    private int mAudioSenderInputBps = 0;
    private int mAudioSenderOutputBps = 0;
    private int mSendlistInputCount = 0;
    private int mSendlistOutputCount = 0;
    private int mSendlistLeftCount = 0;
    private int mNetworkBadCount = 0;
    private float mCpuUsage = 0;
    private float mMemUsage = 0;
    /**
     * Milliseconds, derived from the controller's microsecond delay by integer division.
     */
    private int mEncodeDelay = 0;
    /**
     * Set just after the join report. The leave report subtracts it from the current time to give
     * uploadTime in milliseconds.
     */
    private long mJoinChannelStartTs = 0;

    /**
     * Both configurations are rebuilt on every join. The report runnable reads the encoded width
     * and height from mVideoConfiguration.
     */
    private AudioConfiguration mAudioConfiguration;
    private VideoConfiguration mVideoConfiguration;

    /**
     * Set by joinChannel only after the role check passes. Reused by reconnectChannel and by every
     * event report as the alias field.
     */
    private String mLocalChannelName;
    /**
     * Pre-incremented before each reconnect report, so the first reconnect is reported with count
     * 1.
     */
    private int mReconnectCnt = 0;
    /**
     * Stamped in onConnecting. onLiving subtracts it to report the connect or reconnect time in
     * milliseconds.
     */
    private long mConnectStartTs = 0;
    /**
     * Main-looper handler used by onSenderError, because leaveChannel and joinChannel return -1 on
     * any other thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Single worker thread. Tasks posted to mWorkHandler run in post order, so a leave posted
     * before a join always finishes first.
     */
    private HandlerThread mWorkHandlerThread = null;
    private Handler mWorkHandler = null;
    /**
     * Reschedules itself every 10 seconds from the first post in joinBroadcastChannel. It stops
     * when leaveChannel removes it or when it finds no controller.
     */
    private Runnable mReportRunnable = new Runnable() {
        @Override
        public void run() {
            // Read once, since the main thread may clear the field while this runs.
            final LiveRtmpController mRtmpController = LFCommonEngineImpl.this.mRtmpController;
            if(mRtmpController == null)
            {
                return;
            }
            // Copies the controller's capture, encoder and sender counters into fields so that
            // reportCount can build the payload from them.
            mVideoCapturerPreviewFps = mRtmpController.getCameraPreviewFps();
            mVideoCapturerWidth =  mRtmpController.getVideoCaptureWidth();
            mVideoCapturerHeight = mRtmpController.getVideoCaptureHeight();
            mAudioCapturerFps = mRtmpController.getAudioRecorderFps();
            mAudioCapturerSamplesPerFrame = mRtmpController.getAudioRecorderSamplesPerFrame();
            mVideoEncoderInputBps = mRtmpController.getVideoEncodeInputBps();
            mVideoEncoderOutputBps = mRtmpController.getVideoEncodeOutputBps();
            mAudioEncoderInputBps = mRtmpController.getAudioEncodeInputBps();
            mAudioEncoderOutputBps = mRtmpController.getAudioEncodeOutputBps();
            mVideoEncoderInputFps = mRtmpController.getVideoEncodeInputFps();
            mVideoEncoderOutputFps = mRtmpController.getVideoEncodeOutputFps();
            mAudioEncoderInputFps = mRtmpController.getAudioEncodeInputFps();
            mAudioEncoderOutpuFps = mRtmpController.getAudioEncodeOutputFps();
            // The encoded size comes from the configuration built at join, not from the
            // controller.
            mVideoEncoderWidth = mVideoConfiguration.width;
            mVideoEncoderHeight = mVideoConfiguration.height;
            mAudioEncoderSamplesPerFrame = mRtmpController.getAudioEncoderSamplesPerFrame();
            mVideoEncoderTargetBps = mRtmpController.getVideoTargetBitPerSecond();
            mVideoEncoderTargetFps = mRtmpController.getVideoTargetFps();
            mAudioEncoderTargetBps = mRtmpController.getAudioEncoderTargetBitPerSecond();

            mVideoSenderOutputBps = mRtmpController.getVideoSenderOutBps();
            mAudioSenderOutputBps = mRtmpController.getAudioSenderOutBps();
            mVideoSenderInputBps = mRtmpController.getVideoSenderInputBps();
            mAudioSenderInputBps = mRtmpController.getmAudioSenderInputBps();
            mSendlistInputCount = mRtmpController.getmSendlistInputCount();
            mSendlistOutputCount = mRtmpController.getmSendlistOutputCount();
            mSendlistLeftCount = mRtmpController.getmSendlistLeftCount();
            mNetworkBadCount = mRtmpController.getNetworkBadCount();
            // Converts the delay from microseconds to whole milliseconds, for example 33500 µs
            // becomes 33.
            mEncodeDelay = (int)(mRtmpController.getVideoEncodeDelayUs() / 1000);
            // The memory ratio needs the application context. Values outside 0 to 1 are replaced
            // by -1 later in reportCount.
            mMemUsage = ReporterUtils.getAppMemoryUsageRatio(mContext.getApplicationContext());
            mCpuUsage = ReporterUtils.getAppCpuUsage();

            // Runs on this worker thread, so the fields just written are read without any locking.
            reportCount();

            // Re-posting here keeps the cycle going. The early return above skips this, which ends
            // the cycle once the controller is cleared.
            mWorkHandler.postDelayed(this, 10000L);
        }
    };

    /**
     * Wall-clock time of the last sender-error retry that was acted on. 0 means none yet, which
     * lets the first error through.
     */
    private long lastPublishRetryTs = 0;

    /**
     * Shared by all instances and volatile, so the flag is visible across threads once a library
     * load succeeds.
     */
    private static volatile boolean mIsLibLoaded = false;
    /**
     * -1 until the first connectivity broadcast arrives, which the receiver treats as having no
     * earlier state to compare.
     */
    private int mPrevNetworkStatus = -1;
    private boolean isConnected = false;

    private NetworkBroadcast mNetworkBroadcast = null;
    /**
     * Sent as networkType in the counter report. false is reported as "4G" whatever the actual
     * non-Wi-Fi type is.
     */
    private boolean mIsWifi = false;

    /**
     * Throws off the main thread. Otherwise it loads the native library, starts the worker thread,
     * queues a configuration refresh and registers for connectivity broadcasts.
     */
    public LFCommonEngineImpl(Context context, String appId, ILFRtcEngineEventHandler handler) throws Exception {
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "must mainThread, will create ui compoent\n");
            throw new Exception("create rtmp engine fail, must in mainThread\n");
        }

        // Runs before any field is set, so a failed load throws UnsatisfiedLinkError out of the
        // constructor and no worker thread is started.
        loadLibrariesOnce();

        mContext = context;
        mAppId = appId;
        this.mHandler = handler;

        // The worker thread lives until doDestroy quits its looper. The handler below is bound to
        // that looper.
        mWorkHandlerThread = new HandlerThread("rtmpEngineWorkThread");
        mWorkHandlerThread.start();
        mWorkHandler = new Handler(mWorkHandlerThread.getLooper());
        // Posted first on the worker, so the refresh of DiamondConfig runs before any join task
        // queued later. The handler is passed only through a WeakReference.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                DiamondConfig.updateConstantsFromDiamond(mAppId, CommonUtils.getUtcTime(), new WeakReference<>(mHandler));
            }
        });

        // A registration failure is swallowed. doDestroy wraps its unregister in a catch as well,
        // so an unregistered receiver does not throw there.
        if(mNetworkBroadcast == null) {
            try {
                mNetworkBroadcast = new NetworkBroadcast();
                IntentFilter filter = new IntentFilter();
                // Listens for the platform connectivity-change broadcast. NetworkBroadcast checks
                // for the same action string.
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                mContext.registerReceiver(mNetworkBroadcast, filter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Compares threads rather than loopers. The result is true only on the main thread.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Loads the native library at most once per process, guarded by a class lock and the volatile
     * flag. Both ordinary exceptions and link errors are rethrown as UnsatisfiedLinkError, so
     * callers see a single error type.
     */
    public static void loadLibrariesOnce() {
        synchronized (LFRtcEngineImpl.class) {
            try {
                if (!mIsLibLoaded) {
                    // The runtime maps this name to the platform library file, librtmp.so on
                    // Android.
                    System.loadLibrary("rtmp");
                    mIsLibLoaded = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new UnsatisfiedLinkError("could not find library");
            } catch (UnsatisfiedLinkError err) {
                err.printStackTrace();
                throw new UnsatisfiedLinkError("could not find library");
            }
        }
    }

    //must call at mainthread
    public void doDestroy() {
        // Main thread only, and returns silently otherwise. It releases the controller first, then
        // queues teardown on the worker, then unregisters the receiver straight away.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "doDestroy must mainThread, will destory UI compoent, if not crash\n");
            return;
        }

        // Releases and clears the controller synchronously, so the worker tasks that run
        // afterwards see a null controller and skip their controller calls.
        stopPreview();
        // Teardown is posted rather than run here so that it runs after every worker task already
        // queued, such as a pending join or leave.
        mWorkHandler.post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                android.util.Log.w("wangjz", "mWorkHandler doDestory\n");

                leaveAllChannels();

                // Cleared on the worker after all earlier tasks, so callbacks arriving later skip
                // the host.
                mHandler = null;

                // quitSafely, available from API 18, still runs messages already due and drops the
                // delayed ones, such as a pending report. quit drops every pending message.
                if(Build.VERSION.SDK_INT >= 18) {
                    mWorkHandler.getLooper().quitSafely();
                } else {
                    mWorkHandler.getLooper().quit();
                }
            }
        });

        // Unregister errors are swallowed and the field is cleared either way, so a second
        // doDestroy skips this block.
        if(mNetworkBroadcast != null) {
            try {
                mContext.unregisterReceiver(mNetworkBroadcast);
            } catch (Exception e) {
            }
            mNetworkBroadcast = null;
        }
    }

    //must call at mainthread
    //return not null,must call releaseLocalRenderView
    @Override
    public TextureView createLocalRendererView() {
        // Returns null off the main thread. Otherwise it builds a new view and a new controller
        // bound to it. The view must be passed back to releaseLocalRendererView.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "createLocalRendererView must mainThread, ui compoent\n");
            return null;
        }

        // The view must exist before initLiveController runs, because that method attaches it only
        // when it is non-null.
        mCaptureRenderView = new TextureView(mContext);

        //initialize Controller
        initLiveController();

        return mCaptureRenderView;
    }

    //must call at mainthread
    @Override
    public int releaseLocalRendererView() {
        // Hides the view and drops the reference. The controller is left in place. Returns -1 only
        // when called off the main thread.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "releaseLocalRendererView must mainThread, ui compoent\n");
            return -1;
        }

        if(mCaptureRenderView != null) {
            mCaptureRenderView.setVisibility(View.INVISIBLE);
        }
        mCaptureRenderView = null;
        return 0;
    }

    //must call at mainthread
    @Override
    public SurfaceViewRenderer createRemoteRendererView(String remoteChannelName) {

        // This engine has no remote rendering, so callers always get null here.
        return null;
    }

    @Override
    public int releaseRemoteRendererView(String remoteChannelName) {

        // No-op that reports success, as do the two PK-session calls below.
        return 0;
    }

    @Override
    public int sendPkRequest(String remoteChannelName) {

        return 0;
    }

    @Override
    public int closePkSession(String remoteChannelName) {

        return 0;
    }

    //at mainthread
    private int initLiveController() {
        // Returns -1 only when there is no context. Each successful call builds a new controller
        // and replaces the current reference.
        if (mContext == null) {
            return -1;
        }
        mRtmpController = new LiveRtmpController(mContext);

        // Attaches the preview surface and makes it visible. When no view exists the controller is
        // still built, but without a render view.
        if (mCaptureRenderView != null) {
            mRtmpController.setRenderView(mCaptureRenderView);
            mCaptureRenderView.setVisibility(View.VISIBLE);
        }
        // The starting camera comes from the preset flag set by setVideoProfile.
        CameraConfiguration.Facing facing;
        if (mPresetCameraFaceFront) {
            facing = CameraConfiguration.Facing.FRONT;
        } else {
            facing = CameraConfiguration.Facing.BACK;
        }
        CameraConfiguration cameraConfiguration = new CameraConfiguration.Builder()
                .setOrientation(mIsLandScape ? CameraConfiguration.Orientation.LANDSCAPE : CameraConfiguration.Orientation.PORTRAIT)
                .setFacing(facing)
                .build();
        mRtmpController.setCameraConfiguration(cameraConfiguration);

        // The listeners are set before initPipeline, so any callback raised while the pipeline
        // starts already reaches this engine.
        mRtmpController.setCameraListener(mCameraListener);

        mRtmpController.setRtmpControllerListener(mRtmpControllerListener);
        mRtmpController.initPipeline();

        return 0;
    }

    @Override
    public int setChannelWithInteractive(String channelName, boolean isInteractive) {

        // No-op that returns success. The interactive mode is taken from LFRtcConfig at join
        // instead.
        return 0;
    }

    //on work thread
    private void joinBroadcastChannel() {

        // Runs on the worker thread. It does nothing when no controller exists, for example before
        // createLocalRendererView or after doDestroy.
        if (mRtmpController != null) {
            mRtmpController.setLogLevel(mLFRtcConfig.logLevel);

            // Interactive mode is on when either the loop flag or the interactive flag is set. It
            // picks the interactive limits and turns on echo cancellation.
            boolean interactive = false;
            if (mLFRtcConfig.isLoop) {
                interactive = true;
            }
            if (mLFRtcConfig.interactive) {
                interactive = true;
            }

            // A null string throws inside the try below and is caught there, leaving the profile
            // limits unchanged.
            String jSonStringTBAVParams = mLFRtcConfig.jSonStringTBAVParams;

            // Copies the DiamondConfig limits for the chosen profile into static LiveRtpConstant
            // fields. Those fields are process-wide, so the last join decides them for every user.
            if (mVideoProfile == 50) {
                LiveRtpConstant.UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_KBPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MAX;

                LiveRtpConstant.UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_KBPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_KBPS_MIN;

                LiveRtpConstant.UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_FPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MAX;

                LiveRtpConstant.UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_720P_UPLOAD_FPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_720P_INTERACTIVE_UPLOAD_FPS_MIN;
            } else if (mVideoProfile == 30) {
                LiveRtpConstant.UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MAX;

                LiveRtpConstant.UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MIN;

                LiveRtpConstant.UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MAX;

                LiveRtpConstant.UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MIN;
            } else if (mVideoProfile == 200) {
                LiveRtpConstant.UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_USER_DEFINE_UPLOAD_KBPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_KBPS_MAX;

                LiveRtpConstant.UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_USER_DEFINE_UPLOAD_KBPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_KBPS_MIN;

                LiveRtpConstant.UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_USER_DEFINE_UPLOAD_FPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_FPS_MAX;

                LiveRtpConstant.UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_USER_DEFINE_UPLOAD_FPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_USER_DEFINE_INTERACTIVE_UPLOAD_FPS_MIN;
            } else {
                LiveRtpConstant.UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MAX;

                LiveRtpConstant.UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_KBPS_MIN;

                LiveRtpConstant.UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MAX;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MAX;

                LiveRtpConstant.UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MIN;
                LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = DiamondConfig.VIDEOPROFILE_360P_INTERACTIVE_UPLOAD_FPS_MIN;
            }
            // Defaults that the interactive or non-interactive limits below always overwrite,
            // except gop, which only the JSON override changes.
            int max_bps = 0;
            int min_bps = 0;
            int max_fps = 5;
            int gop = 1;
            int min_fps = 2;

            try {
                // Optional overrides: gop replaces the default key-frame interval of 1.
                // maxVideoBps and minVideoBps are given in bits per second and stored in kbps for
                // both modes, for example "1500000" becomes 1500.
                if(!jSonStringTBAVParams.equalsIgnoreCase("")) {
                    JSONObject jsStr = new JSONObject(jSonStringTBAVParams);
                    if (jsStr.has("bps")) {
                    }
                    if (jsStr.has("gop")) {
                        // getString also turns a JSON number into its text, so both "2" and 2
                        // parse. A non-numeric value throws and ends the parsing.
                        gop = Integer.valueOf(jsStr.getString("gop"));
                    }

                    if (jsStr.has("maxVideoBps")) {
                        LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = Integer.valueOf(jsStr.getString("maxVideoBps")) / 1000;
                        LiveRtpConstant.UPLOAD_KBPS_MAX = Integer.valueOf(jsStr.getString("maxVideoBps")) / 1000;
                    }

                    if (jsStr.has("minVideoBps")) {
                        LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = Integer.valueOf(jsStr.getString("minVideoBps")) / 1000;
                        LiveRtpConstant.UPLOAD_KBPS_MIN = Integer.valueOf(jsStr.getString("minVideoBps")) / 1000;
                    }

                    if (jsStr.has("appKey")) {
                        String appKey = jsStr.getString("appKey");
                    }
                    if (jsStr.has("userID")) {
                        String userID = jsStr.getString("userID");
                    }
                    if (jsStr.has("liveRoomId")) {
                        String liveRoomId = jsStr.getString("liveRoomId");
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }


            // The four limits are taken from the interactive or non-interactive set as one choice,
            // after any JSON override has replaced them.
            if (interactive) {
                max_bps = LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX;
            } else {
                max_bps = LiveRtpConstant.UPLOAD_KBPS_MAX;
            }

            if (interactive) {
                min_bps = LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN;
            } else {
                min_bps = LiveRtpConstant.UPLOAD_KBPS_MIN;
            }

            if (interactive) {
                max_fps = LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX;
            } else {
                max_fps = LiveRtpConstant.UPLOAD_FPS_MAX;
            }
            if (interactive) {
                min_fps = LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN;
            } else {
                min_fps = LiveRtpConstant.UPLOAD_FPS_MIN;
            }

            Log.w("wangjz", "max_fps : " + max_fps);

            // Encoded size by profile: 50 gives 720x1280 in portrait and 1280x720 in landscape,
            // while 30 and unknown profiles give 360x640 or 640x360.
            if (mVideoProfile == 50) {
                mVideoConfiguration = new VideoConfiguration.Builder()
                        .setBps(min_bps, max_bps)
                        .setFps(max_fps)
                        .setIfi(gop)
                        .setSize(mIsLandScape ? 1280 : 720, mIsLandScape ? 720 : 1280)
                        .build();
            } else if (mVideoProfile == 30) {
                mVideoConfiguration = new VideoConfiguration.Builder()
                        .setBps(min_bps, max_bps)
                        .setFps(max_fps)
                        .setIfi(gop)
                        .setSize(mIsLandScape ? 640 : 360, mIsLandScape ? 360 : 640)
                        .build();
            } else if (mVideoProfile == 200) {
                // Landscape swaps the configured dimensions. A configured 540 wide by 960 high
                // becomes 960x540. A device on the blacklist gets the blacklist width and height
                // instead.
                int user_define_width = mIsLandScape ? getUserDefineDiamondFinalVideoHeight() : getUserDefineDiamondFinalVideoWidth();
                int user_define_height = mIsLandScape ? getUserDefineDiamondFinalVideoWidth() : getUserDefineDiamondFinalVideoHeight();

                String userSize = String.format("%dx%d", DiamondConfig.VIDEOPROFILE_USER_DEFINE_HEIGHT, DiamondConfig.VIDEOPROFILE_USER_DEFINE_WIDTH);
                String orgVideoSize = String.format("%dx%d", DiamondConfig.VIDEOPROFILE_USER_DEFINE_WIDTH, DiamondConfig.VIDEOPROFILE_USER_DEFINE_HEIGHT);
                // The size computed above is used as is, because both branches of each ternary
                // pick the same value.
                mVideoConfiguration = new VideoConfiguration.Builder()
                        .setBps(min_bps, max_bps)
                        .setFps(max_fps)
                        .setIfi(gop)
                        .setSize(mIsLandScape ? user_define_width : user_define_width, mIsLandScape ? user_define_height : user_define_height)
                        .build();
            } else {
                mVideoConfiguration = new VideoConfiguration.Builder()
                        .setBps(min_bps, max_bps)
                        .setFps(max_fps)
                        .setIfi(gop)
                        .setSize(mIsLandScape ? 640 : 360, mIsLandScape ? 360 : 640)
                        .build();
            }

            // Audio is captured as mono at 48000 Hz for every profile.
            mAudioConfiguration = new AudioConfiguration.Builder()
                    .setChannelCount(1)
                    .setFrequency(48000)
                    .build();

            // Both configurations and the encoder range must be set before startLive below, which
            // starts the stream with them.
            mRtmpController.setAudioConfiguration(mAudioConfiguration);
            mRtmpController.setVideoConfiguration(mVideoConfiguration);
            // Lets the encoder adapt between the minimum and maximum frame rate and bitrate chosen
            // above.
            mRtmpController.setVideoEncoderRange(min_fps, max_fps, min_bps, max_bps);
            mRtmpController.setVideoEncodeFps(mVideoConfiguration.fps);

            // Echo cancellation is only turned on. A later non-interactive join on the same
            // controller does not turn it off.
            if (interactive) {
                mRtmpController.setAudioAec(true);
            }
            mRtmpController.setSoftenLevel(mBeautyLevel);

            // mUid must parse as a decimal long. joinChannel rejects any other user id before
            // posting this task.
            StreamInfo streamInfo = new StreamInfo(mAppId, mLFRtcConfig.broadcasterConfig.token, mLocalChannelName, "", Long.valueOf(mUid), 0);

            // The address comes from the broadcaster config and is attached to the stream info
            // before startLive.
            streamInfo.setLapiIp(mLFRtcConfig.broadcasterConfig.lapiUrl);

            // Checked again so that startLive and the join callback are skipped when there is no
            // controller.
            if (mRtmpController != null) {
                mRtmpController.setStreamInfo(streamInfo);
                // Applies the negated mirror flag, as setMirror does.
                mRtmpController.setMirror(!(mEnableMirror));
                mRtmpController.startLive();
                android.util.Log.w("wangjz", "fps:" + (int) (5) + " " + "bps:" + mVideoConfiguration.maxBps / 2);
                // Reported as soon as startLive returns, before the connection is up. onConnecting
                // and onLiving report the connection state later.
                if (mHandler != null) {
                    mHandler.onJoinChannelSuccess(mLocalChannelName, mUid);
                }
            }

            // The join report and the 10-second counter cycle begin only after a join that reached
            // the controller.
            try {
                reportJoinChannel();
                mJoinChannelStartTs = System.currentTimeMillis();
                // The first counter sample is taken 10 seconds after the join. The runnable then
                // reposts itself.
                mWorkHandler.postDelayed(mReportRunnable, 10000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main thread only. Returns 0 once the join is queued, not when it completes. config must not
     * be null. The uid and config are stored before the role check, so a call rejected by that
     * check still replaces them. A user id that is not a decimal number is rejected first.
     */
    @Override
    public int joinChannel(String channelName, String userId, LFRtcConfig config) {
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "joinChannel must main thread\n");
            return -1;
        }

        if (mContext == null) {
            android.util.Log.w("wangjz", "mContext is null\n");
            return -1;
        }

        // A null user id also throws NumberFormatException, so it is rejected here as well.
        try {
            Long.parseLong(userId);
        } catch (NumberFormatException e) {
            android.util.Log.e("wangjz", "userId must be a decimal number\n");
            return -1;
        }

        mUid = userId;
        mLFRtcConfig = config;

        // only the broadcaster role is supported
        if (mLFRtcConfig.role != 1) {
            android.util.Log.e("wangjz", "CommonEngine only support mLFRtcConfig.role != Constants.CLIENT_ROLE_BROADCASTER\n");
            return -1;
        }

        // Stored only after the role check, so a rejected call keeps the previous channel name.
        mLocalChannelName = channelName;

        // The join itself runs on the worker, after any task queued earlier such as the leave in
        // reconnectChannel.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                joinBroadcastChannel();
            }
        });
        return 0;
    }

    @Override
    public int leaveChannel(String channelName, String token) {
        // Main thread only. The token is not used. The returned 0 means the leave is queued.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "leaveChannel must main thread\n");
            return -1;
        }

        // Stops the stream, notifies the host and reports the leave, then cancels the counter
        // cycle. The controller is kept, so a later join reuses it.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {

                android.util.Log.w("wangjz", "mWorkHandler leaveChannel\n");
                if (mRtmpController != null) {
                    mRtmpController.stopLive();
                    if (mHandler != null) {
                        mHandler.onLeaveChannel(mLocalChannelName);
                    }
                    reportLeaveChannel();
                }
                // This runs on the same worker thread as the report runnable, so removing it here
                // also stops the cycle, because that runnable cannot be running at this moment.
                if (mReportRunnable != null) {
                    if (mReportRunnable != null) {
                        mWorkHandler.removeCallbacks(mReportRunnable);
                    }
                }
            }
        });
        return 0;
    }

    private int leaveAllChannels() {
        // Main thread only. It queues a task that stops the stream and clears the controller on
        // the worker.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "leaveAllChannels must main thread\n");
            return -1;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mRtmpController != null) {
                    mRtmpController.stopLive();
                    mRtmpController = null;
                }
            }
        });
        return 0;
    }

    /**
     * Both calls post to the worker in order, so the stream stops before the rejoin restarts it
     * with the same channel, user id and config. They only work when called on the main thread,
     * which the sender-error path ensures.
     */
    private void reconnectChannel() {
        leaveChannel(mLocalChannelName, null);
        joinChannel(mLocalChannelName, mUid, mLFRtcConfig);
    }

    //at mainthread
    @Override
    public int setVideoProfile(int videoProfile, boolean isLandscape, boolean isMirror, float beautyLevel, boolean presetFront) {
        // Only stores the values. Profile, orientation size, mirror and beauty apply at the next
        // join, and the camera preset applies when the next controller is built.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "setVideoProfile must main thread\n");
            return -1;
        }
        mVideoProfile = videoProfile;
        mEnableMirror = isMirror;
        mIsLandScape = isLandscape;
        mBeautyLevel = beautyLevel;
        mPresetCameraFaceFront = presetFront;
        return 0;
    }

    //at mainthread
    @Override
    public int setAudioProfile(int profile) {
        // Stored for the join report only.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "setAudioProfile must main thread\n");
            return -1;
        }
        mAudioProfile = profile;
        return 0;
    }

    //at mainthread
    private void stopPreview() {
        // Releases and clears the controller on the main thread. After this, every controller call
        // is skipped until createLocalRendererView builds a new one.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "stopPreview must main thread\n");
            return;
        }

        if (mRtmpController != null) {
            mRtmpController.releaseLive();
            mRtmpController = null;
        }
    }

    //at mainthread
    @Override
    public boolean hasTorch() {
        // false both off the main thread and when there is no controller.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "hasTorch must main thread\n");
            return false;
        }

        if (mRtmpController != null) {
            return mRtmpController.hasTorch();
        } else {
            return false;
        }
    }

    //at mainthread
    @Override
    public int switchCamera() {
        // Switches the camera and applies the negated mirror flag in one call.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "switchCamera must main thread\n");
            return -1;
        }

        if (mRtmpController != null) {
            mRtmpController.switchCameraWithMirror(!(mEnableMirror));
        }

        return 0;
    }

    //at mainthread
    @Override
    public int setMirror(boolean enableMirror) {
        // Stores the flag and applies it at once when a controller exists. The flag is also
        // reapplied at every join.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "setMirror must main thread\n");
            return -1;
        }

        mEnableMirror = enableMirror;
        if (mRtmpController != null) {
            mRtmpController.setMirror(!(mEnableMirror));
        }

        return 0;
    }

    //at mainthread
    @Override
    public int switchTorch() {
        // Toggles the torch only when the current camera has one, and still returns 0 otherwise.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "switchTorch must main thread\n");
            return -1;
        }

        if (mRtmpController != null) {
            if (mRtmpController.hasTorch()) {
                mRtmpController.switchTorch();
            }
        }

        return 0;
    }

    //at mainthread
    @Override
    public int switchFocusMode() {

        // No-op that returns success.
        return 0;
    }

    //at mainthread
    private boolean mBeauty = true;

    @Override
    public int enableBeauty(boolean beauty) {
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "enableBeauty must main thread\n");
            return -1;
        }

        // Returns -1 off the main thread. Otherwise it stores the flag and applies it to any
        // current controller.
        mBeauty = beauty;
        if (mRtmpController != null) {
            mRtmpController.setBeauty(mBeauty);
        }

        return 0;
    }

    //at mainthread
    private boolean mMuted = false;
    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "muteLocalAudioStream must main thread\n");
            return -1;
        }

        mMuted = muted;
        // The mute is applied on the worker, in order with any join or leave already queued.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRtmpController != null) {
                    mRtmpController.mute(mMuted);
                }
            }
        });

        return 0;
    }

    /**
     * Saved by dynamicStopCamera and read by dynamicStartCamera. Its default of false selects the
     * back camera if start runs without an earlier stop.
     */
    private boolean mCameraIsFront = false;

    @Override
    public int dynamicSwapWidthAndHeight(boolean isSwap) {
        // Main thread only. It updates the orientation, keeps the current camera facing and
        // restarts the preview. The encoded size changes only at the next join.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "dynamicSwapWidthAndHeight must main thread\n");
            return -1;
        }

        mIsLandScape = isSwap;
        if (mRtmpController != null) {

            CameraConfiguration.Facing facing;
            if (mRtmpController.getCameraIsFaceFront()) {
                facing = CameraConfiguration.Facing.FRONT;
            } else {
                facing = CameraConfiguration.Facing.BACK;
            }

            CameraConfiguration cameraConfiguration = new CameraConfiguration.Builder()
                    .setOrientation(mIsLandScape ? CameraConfiguration.Orientation.LANDSCAPE : CameraConfiguration.Orientation.PORTRAIT)
                    .setFacing(facing)
                    .build();
            mRtmpController.setCameraConfiguration(cameraConfiguration);

            // The preview is stopped and started again so that the new camera configuration takes
            // effect.
            mRtmpController.stopPreview();
            mRtmpController.startPreview();
        }

        return 0;
    }

    @Override
    public int dynamicStopCamera() {
        // Main thread only. It saves which camera was active, then stops the preview.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "dynamicStopCamera must main thread\n");
            return -1;
        }

        if (mRtmpController != null) {
            mCameraIsFront = mRtmpController.getCameraIsFaceFront();
            mRtmpController.stopPreview();
        }

        return 0;
    }

    @Override
    public int dynamicStartCamera() {
        // Main thread only. It rebuilds the camera configuration from the saved facing and the
        // current orientation, then starts the preview.
        if (!isMainThread()) {
            android.util.Log.w("wangjz", "dynamicStartCamera must main thread\n");
            return -1;
        }

        if (mRtmpController != null) {
            CameraConfiguration.Facing facing;
            if (mCameraIsFront) {
                facing = CameraConfiguration.Facing.FRONT;
            } else {
                facing = CameraConfiguration.Facing.BACK;
            }
            CameraConfiguration cameraConfiguration = new CameraConfiguration.Builder()
                    .setOrientation(mIsLandScape ? CameraConfiguration.Orientation.LANDSCAPE : CameraConfiguration.Orientation.PORTRAIT)
                    .setFacing(facing)
                    .build();
            mRtmpController.setCameraConfiguration(cameraConfiguration);
            mRtmpController.startPreview();
        }

        return 0;
    }

    @Override
    public void enableMNNFaceDetection(String authCode) {
        // Has no main-thread check. It only forwards the code when a controller exists.
        if (mRtmpController != null) {
            mRtmpController.setMNNAuthCode(authCode);
        }
    }

    @Override
    public void startPreview() {
        // Has no main-thread check. It does nothing when there is no controller.
        if (mRtmpController != null) {
            mRtmpController.startPreview();
        }
    }

    @Override
    public YKMPlugin getPlugin(String pluginName) {
        // Returns null when there is no controller. Otherwise the result is the controller's
        // lookup result.
        if (mRtmpController == null) {
            return null;
        }

        return mRtmpController.getPlugin(pluginName);
    }

    private  int getUserDefineDiamondFinalVideoWidth() {
        // A device is matched against the blacklist as "model-*" for every SDK level or as
        // "model-sdk" for one level. A model "X1" on SDK 28 checks "X1-*" and "X1-28", and either
        // match selects the blacklist width.
        int width = DiamondConfig.VIDEOPROFILE_USER_DEFINE_WIDTH;

        String phone = CommonUtils.getModel();
        String deviceVersionAll = phone+"-*";
        String deviceVersion = CommonUtils.getModel() + "-" + CommonUtils.getSDKVersion();
        if(DiamondConfig.VIDEOPROFILE_USER_DEFINE_BLACKLIST.contains(deviceVersionAll) ||
                DiamondConfig.VIDEOPROFILE_USER_DEFINE_BLACKLIST.contains(deviceVersion)) {
            width = DiamondConfig.VIDEOPROFILE_USER_DEFINE_BLACKLIST_WIDTH;
        }

        return width;
    }

    private int getUserDefineDiamondFinalVideoHeight() {
        // Uses the same blacklist keys as the width lookup, so a matching device gets both of the
        // blacklist dimensions.
        int height = DiamondConfig.VIDEOPROFILE_USER_DEFINE_HEIGHT;

        String phone = CommonUtils.getModel();
        String deviceVersionAll = phone + "-*";
        String deviceVersion = CommonUtils.getModel() + "-" + CommonUtils.getSDKVersion();
        if(DiamondConfig.VIDEOPROFILE_USER_DEFINE_BLACKLIST.contains(deviceVersionAll) ||
                DiamondConfig.VIDEOPROFILE_USER_DEFINE_BLACKLIST.contains(deviceVersion)) {
            height = DiamondConfig.VIDEOPROFILE_USER_DEFINE_BLACKLIST_HEIGHT;
        }
        return height;
    }

    private void reportEvent(final JSONObject params) {
        // Each event gets its own thread and its own OkHttpClient, so callers never block on the
        // network. The body is {"EventCollect":[params]}. Failures are only printed, and the event
        // is not retried.
        Thread sendthread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(params);

                    JSONObject roots = new JSONObject();
                    roots.put("EventCollect", jsonArray);

                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Uses the okhttp3 overload that takes the media type first and the string
                    // body second.
                    RequestBody body = RequestBody.create(JSON, roots.toString());

                    Request request = new Request.Builder()
                            .url("https://events.example/v1/log/sdk/event/collect")
                            .post(body)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    // The response body is read and logged only on success. Otherwise the response
                    // is just closed.
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        android.util.Log.i(TAG, "report event response :" + res);
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sendthread.start();
    }

    /**
     * timeCost is the time in milliseconds since the last onConnecting, sent when a reconnect has
     * succeeded.
     */
    private void reportRtmpReconnectSuccess(long time) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpReconnectSuccess");
            params.put("sdkVersion", VERSION_2);
            params.put("timeCost", time);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same payload as the reconnect-success event under the first-connect event name. onLiving
     * chooses between the two.
     */
    private void reportRtmpConnectSuccess(long time) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpConnectSuccess");
            params.put("sdkVersion", VERSION_2);
            params.put("timeCost", time);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent on the main thread before each rejoin, with the reason string and the running reconnect
     * count.
     */
    private void reportRtmpReconnect(String reconnectReason, int reconnectCount) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpReconnect");
            params.put("sdkVersion", VERSION_2);

            params.put("reconnectReason", reconnectReason);
            params.put("reconnectCount", reconnectCount);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent for hardware and camera errors. The errorFrom field carries the runtime class name of
     * the calling listener.
     */
    private void reportSenderError(String errorReason, String errorFrom, String errorProcess) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpError");
            params.put("sdkVersion", VERSION_2);

            params.put("errorReason", errorReason);
            params.put("errorFrom", errorFrom);
            params.put("errorProcess", errorProcess);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the profile, orientation and mirror settings that were used for the join.
     */
    private void reportJoinChannel() {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryAPPJoinChannel");
            params.put("sdkVersion", VERSION_2);

            params.put("videoProfile", mVideoProfile);
            params.put("audioProfile", mAudioProfile);
            params.put("isLandscape", mIsLandScape);
            params.put("isMirror", mEnableMirror);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uploadTime is the time in milliseconds since mJoinChannelStartTs was stamped at the last
     * join.
     */
    private void reportLeaveChannel() {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryAPPLeaveChannel");
            params.put("sdkVersion", VERSION_2);

            params.put("uploadTime", System.currentTimeMillis() - mJoinChannelStartTs);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one payload with capturer, encoder, sender and performance groups from the fields
     * sampled just before by mReportRunnable.
     */
    private void reportCount() {
        try {
            final JSONObject params = new JSONObject();
            JSONObject capturer = new JSONObject();
            JSONObject encoder = new JSONObject();
            JSONObject sender = new JSONObject();
            JSONObject performancer = new JSONObject();
            params.put("alias", mLocalChannelName);
            params.put("appId", mAppId);
            params.put("deviceIdString", mUid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpCounter");
            params.put("sdkVersion", VERSION_2);

            capturer.put("videoPreviewFps", mVideoCapturerPreviewFps);
            capturer.put("videoWidth", mVideoCapturerWidth);
            capturer.put("videoHeight", mVideoCapturerHeight);
            capturer.put("audioFps", mAudioCapturerFps);
            capturer.put("audioSamplesPerFrame", mAudioCapturerSamplesPerFrame);

            encoder.put("videoInputBps", mVideoEncoderInputBps);
            encoder.put("videoOutputBps", mVideoEncoderOutputBps);
            encoder.put("audioInputBps", mAudioEncoderInputBps);
            encoder.put("audioOutputBps", mAudioEncoderOutputBps);
            encoder.put("videoInputFps", mVideoEncoderInputFps);
            encoder.put("videoOutputFps", mVideoEncoderOutputFps);
            encoder.put("audioInputFps", mAudioEncoderInputFps);
            encoder.put("audioOutputFps", mAudioEncoderOutpuFps);
            encoder.put("videoWidth", mVideoEncoderWidth);
            encoder.put("videoHeight", mVideoEncoderHeight);
            encoder.put("audioSamplesPerFrame", mAudioEncoderSamplesPerFrame);
            encoder.put("videoTargetBps", mVideoEncoderTargetBps);
            encoder.put("audioTargetBps", mAudioEncoderTargetBps);
            encoder.put("videoTargetFps", mVideoEncoderTargetFps);

            sender.put("videoInputBps", mVideoSenderInputBps);
            sender.put("videoOutputBps", mVideoSenderOutputBps);
            sender.put("audioInputBps", mAudioSenderInputBps);
            sender.put("audioOutputBps", mAudioSenderOutputBps);
            sender.put("bufferInputCount", mSendlistInputCount);
            sender.put("bufferOutputCount", mSendlistOutputCount);
            sender.put("bufferLeftCount", mSendlistLeftCount);
            sender.put("networkBadCount", mNetworkBadCount);
            // Any network that is not Wi-Fi is reported as "4G".
            sender.put("networkType", mIsWifi ? "wifi" : "4G");

            // Values outside 0 to 1 are sent as -1.0, for example a ratio of 1.3. A value within
            // range is sent as a double.
            if (mCpuUsage >= 0.0f && mCpuUsage <= 1.0f) {
                performancer.put("cpuUsage", (double)mCpuUsage);
            } else {
                performancer.put("cpuUsage", (double)-1.0f);
            }

            if (mMemUsage >= 0.0f && mMemUsage <= 1.0f) {
                performancer.put("memUsage", (double)mMemUsage);
            } else {
                performancer.put("memUsage", (double)-1.0f);
            }
            performancer.put("encodeDelay", mEncodeDelay);

            params.put("capturer", capturer);
            params.put("encoder", encoder);
            params.put("sender", sender);
            params.put("performancer", performancer);

            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ReconnectFlag decides whether the connecting and living callbacks count as a first connect
     * or as a reconnect.
     */
    private LiveRtmpController.OnRtmpControllerListener mRtmpControllerListener = new LiveRtmpController.OnRtmpControllerListener() {
        @Override
        public void onConnecting() {
            // Stamped on every connect attempt, so the timeCost reported by onLiving covers only
            // the last attempt.
            mConnectStartTs = System.currentTimeMillis();

            if(ReconnectFlag) {
                Log.e(TAG,"Living onReConnecting");
                if (mHandler != null) {
                    mHandler.onReconnecting();
                }
            }else {
                Log.e(TAG,"Living onConnecting");
                if (mHandler != null) {
                    mHandler.onConnecting();
                }
            }
        }

        @Override
        public void onLiving() {
            // Reports the connect time and notifies the host, then clears the flag so the next
            // connect counts as a first connect again.
            if(ReconnectFlag) {
                Log.e(TAG,"Living onReLiving");
                reportRtmpReconnectSuccess(System.currentTimeMillis() - mConnectStartTs);
                if (mHandler != null) {
                    mHandler.onReliving();
                }
            }else {
                Log.e(TAG,"Living onLiving");
                reportRtmpConnectSuccess(System.currentTimeMillis() - mConnectStartTs);
                if (mHandler != null) {
                    mHandler.onLiving();
                }
            }

            ReconnectFlag = false;
        }

        @Override
        public void onHardWareError() {
            // Stops the stream but keeps the controller, reports the error and tells the host it
            // was a camera error.
            if (mRtmpController != null) {
                mRtmpController.stopLive();
            }

            reportSenderError("", this.getClass().toString(), "stopLive");
            if (mHandler != null) {
                mHandler.onLivingError(StartError.CAMERA_ERROR);
            }
        }

        @Override
        public void onSenderError() {
            android.util.Log.w("wangjz", "reconnect");

            // Errors within 3000 ms of the last acted-on retry are dropped and do not move the
            // timestamp. Errors at 10000, 12000 and 13500 ms: the first acts, the second is
            // dropped (2000 ms), the third acts (3500 ms).
            final long current = System.currentTimeMillis();
            // retry at most once every 3 seconds
            if (lastPublishRetryTs != 0 && (current - lastPublishRetryTs) <= 3000L) {
                return;
            }
            android.util.Log.w("wangjz", "reconnect parame" + lastPublishRetryTs + " " + (current - lastPublishRetryTs));
            lastPublishRetryTs = current;
            // The reconnect is posted to the main thread because leaveChannel and joinChannel
            // return -1 on any other thread.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportRtmpReconnect("internalError", ++mReconnectCnt);
                    if (mHandler != null) {
                        mHandler.onReconnecting();
                    }
                    // Set before reconnectChannel, so the onConnecting and onLiving that follow
                    // report as a reconnect.
                    ReconnectFlag = true;
                    reconnectChannel();
                }
            });
        }
    };

    /**
     * Only camera errors are acted on. Every other camera callback is empty.
     */
    private CameraListener mCameraListener = new CameraListener() {
        @Override
        public void onCameraOpen() {

        }

        @Override
        public void onCameraChange() {

        }

        @Override
        public void onCameraClose() {
        }

        @Override
        public void onCameraError(int error) {
            Log.i(TAG,"Camera onOpenFail,error:" + error);

            // Reports the error but does not stop the stream or notify the host.
            reportSenderError("onCameraError", this.getClass().toString(), "reporter");
        }

        @Override
        public void onCameraData(byte[] data, Camera camera) {
        }
    };

    /**
     * Set on the main thread by the sender-error path and cleared in onLiving.
     */
    private boolean ReconnectFlag = false;

    /**
     * Inner receiver registered in the constructor and unregistered in doDestroy. It updates the
     * stored network state and the Wi-Fi flag.
     */
    private class NetworkBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // States other than 0 and 1 clear the Wi-Fi flag, so they are reported as "4G".
                int netstate = CommonUtils.getNetworkState(context);

                if (mPrevNetworkStatus != -1 && mPrevNetworkStatus != netstate) {
                    // if networkChange and connected
                    if(isConnected) {

                    }
                }
                // Saved after the comparison above so that the next broadcast can compare against
                // this state.
                mPrevNetworkStatus = netstate;

                // state 0 leaves the network type unchanged, state 1 is wifi
                if (netstate != 0) {
                    if (netstate == 1) {
                        mIsWifi = true;
                    } else {
                        mIsWifi = false;
                    }
                }
            }
        }
    }
}
