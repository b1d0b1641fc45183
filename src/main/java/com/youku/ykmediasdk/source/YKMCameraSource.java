/*
 * Turns the legacy android.hardware.Camera preview into the input of a native filter-engine
 * plugin, whose handle is created in the constructor. setupCameraAsync posts a CameraOpenTask to a
 * new HandlerThread. That task opens and configures the camera, binds an OES texture created under
 * the engine's GL context, and registers itself as the buffered preview callback. Each frame
 * updates the texture, may run face detection in place, and is handed to the plugin through
 * "setFrameData" and then "proceed". When switched to background mode, a separate thread feeds the
 * plugin a bitmap's pixels instead. Camera, surface and listener state are shared under the
 * YKMCameraSource.class monitor, and background flags under mBackgroundLock; release() stops both
 * threads and clears the listeners.
 */
package com.youku.ykmediasdk.source;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;
import com.youku.ykmediafilterengine.configuration.YKMFECameraConfiguration;
import com.youku.ykmediafilterengine.facedectection.MNNFaceDetection;
import com.youku.ykmediafilterengine.utils.YKMFECameraInfo;
import com.youku.ykmediafilterengine.utils.YKMFECameraUtils;
import com.youku.ykmediafilterengine.utils.YKMFEGLUtils;
import com.youku.ykmediasdk.engine.YKMEngine;
import com.youku.ykmediasdk.listener.YKMCameraPreviewListener;
import com.youku.ykmediasdk.listener.YKMCameraSetupListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.ykmediasdk.utils.DeviceUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An instance holds at most one open camera: mCamera is non-null only from a successful
 * CameraOpenTask until the next releaseCamera.
 */
public class YKMCameraSource {

    private final boolean DEBUG_SWITCH = false;
    private final String DEBUG_TAG = "[CAMERA_DEBUG]";

    private YKMCameraPreviewListener mPreviewListener;
    private YKMCameraSetupListener mCameraListener;                 //监听相机状态
    private Camera mCamera;                                         //相机实体
    private Context mContext;                                       //上下文
    private YKMEngine mEngine;                                      //mediaEngine
    private YKMFECameraConfiguration mConfiguration;                //描述相机的属性
    private List<YKMFECameraInfo> mCamerasInfo;                     //描述相机的信息
    private YKMFECameraInfo mCameraInfo;
    /**
     * Plugin handle set once in the constructor; while it is 0, backgroundProcessTask and
     * onPreviewFrame skip every native call.
     */
    private long mNativeHandle = 0;                                 //引擎中的最上层handle
    /**
     * Replaced in the constructor by getCameraId, stepped by switchCamera, and compared with
     * CAMERA_FACING_FRONT to choose the front-camera rotation table and the mirror flag for
     * detection.
     */
    private int mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Code chosen by transferRotationForPipeline from the sensor orientation and the display
     * rotation, passed to the plugin with every frame; it stays 0 when no table entry matches.
     */
    private int mRotation = 0;
    private int mWidth;                                             //宽度
    private int mHeight;                                            //高度
    private SurfaceTexture mSurfaceTexture = null;                  //用于接收一帧帧预览数据
    private int mCameraOESTextureId = 0;                            //MediaSDK对应的OES纹理
    private long mCallbackPts;
    /**
     * Sized in CameraOpenTask as width*height*3/2, e.g. 1280x720 gives 1382400 bytes.
     */
    private byte[] mPreBuffer;

    private MNNFaceDetection mNet = null;                           //人脸检测类
    /**
     * Holds the sensor orientation written by transferRotationForPipeline and is passed to
     * detectFace; it stays -1 until the first rotation transfer.
     */
    private int mAngle = -1;                                        //输入旋转角度
    /**
     * Written both by the orientation listener (snapped to multiples of 90) and by
     * transferRotationForPipeline, so the most recent of the two wins.
     */
    private int mDegree = -1;                                       //输入转角
    private boolean mScreenLocked = true;                           //输入屏幕锁
    private OrientationEventListener mOrientationListener;          //监听mDegree
    private int mDisplayRotation = 0;                               //显示的旋转角度

    /**
     * Side of the square tap area in Camera.Area units, whose space runs from -1000 to 1000, so a
     * tap yields a box 200 units wide before clamping.
     */
    private final int mFocusAreaSize = 200;
    private boolean mUseHighPrecisionFace = true;                   //支持高精度

    /**
     * Face j uses the slice that starts at j times the per-face size; e.g. 106 points * 2
     * coordinates * 10 faces gives 2120 floats. MAX_RESULT is a compile-time constant, so it can
     * be used here before its declaration.
     */
    private float[] mFacePoints = new float[106 * 2 * MAX_RESULT];          //0-105,人脸关键点
    private float[] mVisibility = new float[106 * MAX_RESULT];              //106个点对应的可信度
    private float[] mExtraFacePoints = new float[134 * 2 * MAX_RESULT];     //0-133, extra 人脸关键点
    private float[] mEyeballContourPoints = new float[38 * 2 * MAX_RESULT]; //0-37, Index0为瞳孔中点, index1-36为iris 轮廓, Index37为外轮廓的中点
    private float[] mEyeballCenterPoints = new float[2 * 2 * MAX_RESULT];   //index0为左眼瞳孔, index1为右眼瞳孔，iris个数为2
    private static final int MAX_RESULT = 10;                       //最大脸结果
    /**
     * Per-face pose and bounding box; index j matches slice j of the point arrays above.
     */
    float[] mYaw = new float[MAX_RESULT];
    float[] mPitch = new float[MAX_RESULT];
    float[] mRoll = new float[MAX_RESULT];
    float[] mFaceX = new float[MAX_RESULT];
    float[] mFaceY = new float[MAX_RESULT];
    float[] mFaceWidth = new float[MAX_RESULT];
    float[] mFaceHeight = new float[MAX_RESULT];

    /**
     * Cache of the points of the last frame that took the non-skip branch in onPreviewFrame; it is
     * sent in place of mFacePoints when a later frame finds no face.
     */
    private float[] lastFacePoints = new float[106 * 2 * MAX_RESULT];       //用上一帧的人脸数据
    /**
     * Set true by the first frame sent to the plugin and never cleared afterwards.
     */
    private boolean _lastfaceupdate = false;                        //前一帧是否有人脸

    /**
     * Bound on mBufferQueue: once an add makes it larger, the oldest frame is polled off.
     */
    private final int mQueueCapacity = 10;   //数量
    /**
     * mBufferLock guards mBufferQueue and mRunning, and mBufferCond is signalled when a frame is
     * queued and on release.
     */
    private ReentrantLock mBufferLock = new ReentrantLock();                            //同步锁
    private ReentrantLock mPointsLock = new ReentrantLock();                            //同步锁
    private Condition mBufferCond = mBufferLock.newCondition();                         //同步对象
    private boolean mRunning = true;
    /**
     * Started by enableFaceDetectionInAsyncTask and joined in release(); while mThread is
     * non-null, onPreviewFrame queues frames instead of detecting in place.
     */
    private class DetectThread extends Thread {
        @Override
        public void run() {

        }
    }
    private Queue<byte[]> mBufferQueue;
    private DetectThread mThread;

    private final String mCameraHandlerName = "YKM-CameraSource";
    /**
     * True from the moment an open task is posted until releaseCamera, so repeated
     * setupCameraAsync calls do not open the camera twice.
     */
    private boolean mCameraOpen = false;
    /**
     * A new handler and looper thread are created on each setupCameraAsync; releaseCamera posts
     * the looper quit to them.
     */
    private Handler mHandler;
    private HandlerThread mCameraThread;

    /**
     * Passed into setFrameData with every frame; setupCameraAsync resets it to false.
     */
    private boolean mUseBlackBackground = false;
    private Bitmap mBitmap = null;
    /**
     * Cached pixel bytes of mBitmap; setBackgroundBitmap clears it, so the next background tick
     * converts the new bitmap.
     */
    private byte[] mRGBA = null;
    private ReentrantLock mBackgroundLock = new ReentrantLock();
    private Condition mBackgroundCond = mBackgroundLock.newCondition();
    private Condition mBackgroundSwitchCond = mBackgroundLock.newCondition();
    /**
     * Both flags are read and written only while holding mBackgroundLock.
     */
    private boolean mBackgroundRunning = true;
    private boolean mSwitchBackground = false;
    private backgroundProcessThread mBackgroundThread;          //处理camera_close,这里仍然加载bitmap逻辑
    /**
     * Minimum gap between two background frames, which caps the feed at about 20 frames per
     * second.
     */
    private final int BACKGROUND_PROCESS_INTERVAL_MS = 50;      //画面更新频率，若需要更加丝滑，可以调小，若性能不足，可以调大
    /**
     * Overwritten by every failure path of CameraOpenTask and by releaseCamera, so it holds only
     * the latest state.
     */
    private String mErrorMsg = "no error";

    /**
     * 相机构建函数
     *
     * @param context
     * @param engine
     */
    public YKMCameraSource(Context context, YKMEngine engine) {
        // The camera list is loaded before getCameraId, which scans it. The background thread
        // starts at once but waits on mBackgroundSwitchCond until switchCameraToBackground.
        mContext = context;
        mEngine = engine;
        mConfiguration = YKMFECameraConfiguration.createDefault();
        mCamerasInfo = YKMFECameraUtils.getAllCamerasInfo();
        mCurrentCameraId = getCameraId(mConfiguration);
        // A handle of 0 disables every native call made from this class.
        mNativeHandle = YKMediaFilterEngineJNI.nativeCreatePlugin("YKMPluginCameraOESSource");
        mCallbackPts = 0;
        // Registers the orientation listener that feeds mDegree; release() disables it.
        detectScreenRotate();
        mBackgroundThread = new backgroundProcessThread();
        mBackgroundThread.start();
    }

    /**
     * 让相机支持预览，由调用者决定是否处理
     *
     * @param cb 相机的回调处理类
     */
    public void setPreviewListener(YKMCameraPreviewListener cb) {
        // onPreviewFrame calls the listener while holding this same monitor, so the listener is
        // not swapped in the middle of a frame.
        synchronized (YKMCameraSource.class) {
            mPreviewListener = cb;
        }
    }

    /**
     * 设置监听
     *
     * @param cb
     */
    public void setCameraSetupListener(YKMCameraSetupListener cb) {
        mCameraListener = cb;
    }

    /**
     * 获取错误信息
     *
     * @return 信息
     */
    public String getCameraErrorMsg() {
        return mErrorMsg;
    }

    /**
     * 获取插件
     *
     * @return
     */
    public YKMPlugin getCameraPlugin() {
        // Each call wraps the same native handle in a new YKMPlugin object.
        return new YKMPlugin(mNativeHandle);
    }

    /**
     * 人脸检测模式 通常调用这个
     *
     * @param appKey 密钥
     */
    public void enableFaceDetection(String appKey) {
        // The stored precision flag is applied before prepareNet. Because mThread stays null,
        // onPreviewFrame then runs detection synchronously on the camera thread.
        mNet = new MNNFaceDetection();
        mNet.enableMorePointOrNot(mUseHighPrecisionFace);
        mNet.prepareNet(mContext, appKey);
    }

    public boolean IsHighPrecisionFace() {
        return mUseHighPrecisionFace;
    }

    /**
     * 人脸检测模式,不使用这个
     *
     * @param appKey 密钥
     */
    public void enableFaceDetectionInAsyncTask(String appKey) {
        // The queue must exist before mThread is set, because onPreviewFrame uses it as soon as
        // mThread is non-null. This path does not apply mUseHighPrecisionFace to the detector.
        mNet = new MNNFaceDetection();
        mNet.prepareNet(mContext, appKey);
        mBufferQueue = new LinkedList<>();
        mThread = new DetectThread();
        mThread.start();
    }

    /**
     * 转换高精度，重置部分变量
     *
     * @param isMorePoint 是否支持高精度
     */
    public void useHighPrecisionFaceOrNot(boolean isMorePoint) {
        // The flag also goes to the plugin with every frame; if no detector exists yet,
        // enableFaceDetection applies the stored value later.
        mUseHighPrecisionFace = isMorePoint;
        if (mNet != null) {
            mNet.enableMorePointOrNot(isMorePoint);
        }
    }

    /**
     * 屏蔽相机绘制
     *
     * @param disable
     */
    public void disableRenderCameraPicture(boolean disable) {
        // Takes effect on the next frame, and the next setupCameraAsync resets it to false.
        mUseBlackBackground = disable;
    }

    /**
     * 设置背景
     *
     * @param bitmap
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Clearing mRGBA first makes the background thread convert the new bitmap on its next
        // tick.
        mRGBA = null;
        mBitmap = bitmap;
    }

    /**
     * 释放相机并换背景
     */
    public void switchCameraToBackground() {
        // The camera is released first so no preview frames race with the bitmap feed; the signal
        // then wakes the background thread from its wait on mBackgroundSwitchCond.
        releaseCamera();
        if (mBackgroundThread != null) {
            mBackgroundLock.lock();
            mSwitchBackground = true;
            mBackgroundSwitchCond.signalAll();
            mBackgroundLock.unlock();
        }


    }

    /**
     * Clears the flag without signalling, so the background thread stops feeding when it next
     * checks the flag, and the camera is then reopened asynchronously.
     */
    public void switchBackgroundToCamera() {
        if (mBackgroundThread != null) {
            mBackgroundLock.lock();
            mSwitchBackground = false;
            mBackgroundLock.unlock();
        }
        setupCameraAsync();
    }

    /**
     * 设置屏幕锁状态
     *
     * @param lock
     */
    public void setScreenLockState(boolean lock) {
        // Passed to detectFace with each frame.
        mScreenLocked = lock;
    }

    /**
     * 设置相机配置
     *
     * @param cfg
     */
    public void setCameraConfiguration(YKMFECameraConfiguration cfg) {
        // Only the next camera open uses the new configuration and facing; a camera that is
        // already open is not reopened.
        mConfiguration = cfg;
        mCurrentCameraId = getCameraId(cfg);
    }

    /**
     * @return 宽度
     */
    public int getPreviewWidth() {
        return mWidth;
    }

    /**
     * @return 高度
     */
    public int getPreviewHeight() {
        return mHeight;
    }

    /**
     * Linear scan by id that returns null when no entry matches.
     */
    public YKMFECameraInfo getCameraInfo(int cameraId) {
        for (int i = 0; i < mCamerasInfo.size(); i++) {
            if (mCamerasInfo.get(i).cameraID == cameraId) {
                return mCamerasInfo.get(i);
            }

        }
        return null;
    }

    public YKMFECameraInfo getCameraInfo() {
        return getCameraInfo(mCurrentCameraId);
    }

    /**
     * Returns the first camera whose facing matches cfg, or 0 when none does, including when the
     * list is empty.
     */
    public final int getCameraId(YKMFECameraConfiguration cfg) {
        for (int i = 0; i < mCamerasInfo.size(); i++) {
            if (mCamerasInfo.get(i).cameraFacing == cfg.facing) {
                return mCamerasInfo.get(i).cameraID;
            }
        }
        return 0;
    }

    /**
     * mCameraInfo is set only after initCameraParams succeeds, so the torch is switched only on a
     * fully configured camera; a failed setParameters is printed and ignored.
     */
    public void flash(boolean on) {
        if (mCamera == null || mCameraInfo == null) {
            return;
        }
        Camera.Parameters para = mCamera.getParameters();
        if (on) {
            para.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            para.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        try {
            mCamera.setParameters(para);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any flash mode other than off counts as on, and any exception reports false.
     */
    public boolean isFlashOn() {
        boolean ret = false;
        if (mCamera != null) {
            try {
                Camera.Parameters cameraParameters = mCamera.getParameters();
                if (!cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 从底层获取屏幕转向，在滤镜内部进行处理
     *
     * @param rotation 角度
     */
    public void setDisplayRotation(int rotation) {
        transferRotationForPipeline(rotation);
    }

    public boolean isZoomSupported() {
        boolean support = false;
        if (mCamera != null) {
            try {
                Camera.Parameters para = mCamera.getParameters();
                support = para.isZoomSupported();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return support;
    }

    /**
     * Camera zoom ratios are percentages, so the last entry is divided by 100 and rounded, e.g.
     * 350 becomes 4 and 400 becomes 4; the result is 1 when zoom is unavailable.
     */
    public float getMaxZoomRatio() {
        List<Integer> zoomRatios = getAllZoomRatio();
        if (zoomRatios == null) {
            return 1;
        }
        return Math.round(zoomRatios.get(zoomRatios.size() - 1) / 100f);
    }

    /**
     * Returns false when there is no camera, no zoom support, no index for the ratio, or
     * setParameters throws.
     */
    public boolean setZoomRatio(float zoom) {
        boolean ret = false;
        if (mCamera != null) {
            List<Integer> zoomRatios = getAllZoomRatio();
            if (zoomRatios != null) {
                int index = getZoomIndexByZoomratio(zoom);
                if (index >= 0) {
                    try {
                        Camera.Parameters para = mCamera.getParameters();
                        para.setZoom(index);
                        mCamera.setParameters(para);
                        ret = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ret = false;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The tap becomes a 200-unit box with the highest Camera.Area weight of 1000, added only if
     * the device reports metering areas. Autofocus in progress is cancelled before the new areas
     * are set and a new autoFocus is started with the caller's callback.
     */
    public void setTouchFocusArea(float x, float y, int view_width, int view_height, final Camera.AutoFocusCallback autoFocusCallback) {
        if (mCamera != null) {
            Rect focusRect = calculateTapArea(x, y, view_width, view_height);
            Camera.Area focusArea = new Camera.Area(focusRect, 1000);
            List<Camera.Area> meteringAreas = new ArrayList<>();
            List<Camera.Area> focusAreas = new ArrayList<>();
            Camera.Parameters para = mCamera.getParameters();
            if (para.getMaxNumMeteringAreas() > 0){
                meteringAreas.add(focusArea);
                focusAreas.add(focusArea);
            }
            mCamera.cancelAutoFocus();
            para.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            para.setFocusAreas(focusAreas);
            para.setMeteringAreas(meteringAreas);
            try {
                mCamera.setParameters(para);
                mCamera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Convert touch position x:y to {@link Camera.Area} position -1000:-1000 to 1000:1000.
     */
    private Rect calculateTapArea(float x, float y, int width, int height) {
        int centerX, centerY;
        // At display rotation 0 the view axes are swapped and x is inverted. For example, on a
        // 1080x1920 view a tap at (540,960) gives center (0,0) and rect (-100,-100,100,100), while
        // a tap at (0,0) gives center (-1000,1000) and the clamped rect (-1000,900,-900,1000).
        if (mDisplayRotation == 0 ) {
            centerX  = (int)(y / height * 2000) - 1000;
            centerY  = 1000 - (int)(x / width * 2000);
        } else {
            centerX  = (int)(x / width * 2000) - 1000;
            centerY  = (int)(y / height * 2000) - 1000;
        }
        Rect _rect = new Rect(YKMFECameraUtils.clamp(centerX - mFocusAreaSize / 2, -1000, 1000),
                YKMFECameraUtils.clamp(centerY - mFocusAreaSize / 2, -1000, 1000),
                YKMFECameraUtils.clamp(centerX + mFocusAreaSize / 2, -1000, 1000),
                YKMFECameraUtils.clamp(centerY + mFocusAreaSize / 2, -1000, 1000));
        return _rect;
    }

    /**
     * Returns true at once; whether the open succeeds is reported later through the setup
     * listener.
     */
    public boolean onResume() {
        setupCameraAsync();
        return true;
    }

    /**
     * Queued frames are dropped so detection does not run on frames from before the pause.
     */
    public void onPause() {
        releaseCamera();
        if (mThread != null && mNet != null) {
            mBufferLock.lock();
            mBufferQueue.clear();
            mBufferLock.unlock();
        }
    }

    /**
     * The camera is released first so no new frames arrive. Then the detect thread is stopped and
     * joined, listeners and detector are cleared, and the background thread is stopped. Both
     * background conditions are signalled so it wakes whichever wait it is in.
     */
    public void release() {
        releaseCamera();
        if (mThread != null && mNet != null) {
            mBufferLock.lock();
            mRunning = false;
            mBufferCond.signalAll();
            mBufferLock.unlock();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mBufferQueue.clear();
        }
        mPreviewListener = null;
        mCameraListener = null;
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mNet != null) {
            mNet.destroy();
            mNet = null;
        }
        if (mBackgroundThread != null) {
            mBackgroundLock.lock();
            mBackgroundRunning = false;
            mSwitchBackground = false;
            mBackgroundCond.signalAll();
            mBackgroundSwitchCond.signalAll();
            mBackgroundLock.unlock();
            try {
                mBackgroundThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mBackgroundThread = null;
        }

    }

    /**
     * 切换相机
     *
     * @return
     */
    public boolean switchCamera() {
        // Queued frames from the old camera are discarded before the id advances modulo the camera
        // count, e.g. with two cameras 0 goes to 1 and 1 goes back to 0.
        releaseCamera();
        if (mThread != null && mNet != null) {
            mBufferLock.lock();
            mBufferQueue.clear();
            mBufferLock.unlock();
        }
        mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
        setupCameraAsync();
        return true;
    }

    /*设置摄像头 异步打开摄像头 */
    private void setupCameraAsync() {
        // Returns without effect while an open is pending or a camera is held.
        if (mCameraOpen) {
            return;
        }
        if (mCamera != null) {
            return;
        }
        mUseBlackBackground = false;
        mCameraOpen = true;
        // Camera.open runs on this looper thread, so the camera delivers its preview callbacks on
        // this thread's looper.
        mCameraThread = new HandlerThread(mCameraHandlerName);
        mCameraThread.start();
        mHandler = new Handler(mCameraThread.getLooper());
        mHandler.post(new CameraOpenTask());
    }

    /* 关闭摄像头 */
    private void releaseCamera() {
        // mSurfaceTexture is nulled under the same monitor that onPreviewFrame checks, so a frame
        // already in flight returns instead of touching a released camera.
        mErrorMsg = "camera has been released";
        mCameraOpen = false;
        synchronized (YKMCameraSource.class) {
            mSurfaceTexture = null;
            if (mCamera != null) {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.release();
                mCamera = null;
            }
        }
        /* 退出线程环 */
        if (mHandler != null) {
            final Handler handler = mHandler;
            // The quit is posted as a message, so tasks posted earlier run first; from API 18
            // quitSafely lets messages already due finish, while quit drops them.
            mHandler.post(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    //使用新接口直接取消还没定义的msg
                    if (Build.VERSION.SDK_INT >= 18) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            });
        }
    }

    /**
     * Returns null when there is no camera, no zoom support, or reading the parameters throws.
     */
    private List<Integer> getAllZoomRatio() {
        List<Integer> zoomRatios = null;
        if (mCamera != null) {
            try {
                Camera.Parameters para = mCamera.getParameters();
                if (para.isZoomSupported()) {
                    zoomRatios = para.getZoomRatios();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return zoomRatios;
    }

    /**
     * Returns the first index whose ratio is at least zoom*100 and whose predecessor is at most
     * zoom*100. For ratios [100,150,200,300], 1.7 maps to index 2, 3 maps to the last index, 0.5
     * maps to 0, and 5 returns -1.
     */
    private int getZoomIndexByZoomratio(float zoom) {
        List<Integer> zoomRatios = getAllZoomRatio();
        if (zoomRatios == null) {
            return -1;
        }
        int ret = -1;
        if (zoomRatios.size() <= 0) {
            return -1;
        }
        if (zoom <= 1) {
            return 0;
        }
        if (zoom == getMaxZoomRatio()) {
            return zoomRatios.size() - 1;
        }
        for (int i = 1; i < zoomRatios.size(); i++) {
            if (zoomRatios.get(i) >= zoom * 100 && zoomRatios.get(i - 1) <= zoom * 100) {
                return i;
            }
        }

        return ret;
    }

    private void detectScreenRotate() {
        mOrientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;
                // Rounds to the nearest multiple of 90, e.g. 44 becomes 0, 46 becomes 90, and 350
                // becomes 360, which the modulo turns into 0.
                orientation = (orientation + 45) / 90 * 90;
                mDegree = orientation % 360;

            }
        };
        // The listener is enabled only when an orientation sensor is available.
        if (mOrientationListener.canDetectOrientation())
            mOrientationListener.enable();
        else
            mOrientationListener.disable();
    }

    /**
     * Reads sensor info by id, so it works without an open camera. The Surface constant becomes
     * degrees, and any other value leaves 0. Front cameras index by (sensor+display)%360, e.g.
     * 270+90 gives 0 and code 4. Back cameras use (sensor-display+360)%360, which stays
     * non-negative, e.g. 90-0 gives 90 and code 2.
     */
    private void transferRotationForPipeline(int r) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, info);
        int front_rotation = 0;
        switch (r) {
            case Surface.ROTATION_0:
                front_rotation = 0;
                break;
            case Surface.ROTATION_90:
                front_rotation = 90;
                break;
            case Surface.ROTATION_180:
                front_rotation = 180;
                break;
            case Surface.ROTATION_270:
                front_rotation = 270;
                break;

        }
        mDegree = front_rotation;
        mAngle = info.orientation;
        mDisplayRotation = front_rotation;
        mRotation = 0;
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switch ((info.orientation + front_rotation) % 360) {
                case 0:
                    mRotation = 4;
                    break;
                case 90:
                    mRotation = 5;
                    break;
                case 180:
                    mRotation = 3;
                    break;
                case 270:
                    mRotation = 6;
                    break;
                default:
                    break;
            }
        } else {
            switch ((info.orientation - front_rotation + 360) % 360) {
                case 90:
                    mRotation = 2;
                    break;
                case 180:
                    mRotation = 7;
                    break;
                case 270:
                    mRotation = 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the raw pixels in the bitmap's own config layout into a heap array of getByteCount
     * bytes, e.g. 720x1280 ARGB_8888 gives 3686400 bytes.
     */
    private byte[] bitmap2RGBA() {
        if (mBitmap == null) {
            return null;
        }
        int len = mBitmap.getByteCount();
        ByteBuffer byteBuffer = ByteBuffer.allocate(len);
        mBitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    /**
     * Holds mBackgroundLock for a whole iteration, including the native calls. It waits on the
     * switch condition outside background mode and then throttles. For example, 20 ms after the
     * last frame it waits up to 30 ms on mBackgroundCond, which release() can signal early.
     */
    private class backgroundProcessThread extends Thread {
        @Override
        public void run() {
            long last_process_ms = -1;
            while (true) {
                mBackgroundLock.lock();
                if (!mBackgroundRunning) {
                    mBackgroundLock.unlock();
                    return;
                }
                // await gives up the lock, so the switch methods and release() can change the
                // flags while this thread waits.
                if(!mSwitchBackground){
                    try {
                        mBackgroundSwitchCond.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!mBackgroundRunning) {
                    mBackgroundLock.unlock();
                    return;
                }
                // The first frame has no earlier timestamp and is not throttled.
                if (last_process_ms >= 0) {
                    long interval_ms = System.currentTimeMillis() - last_process_ms; //来看下现在时间和上一更新画面时间间隔
                    if (interval_ms > 0 && BACKGROUND_PROCESS_INTERVAL_MS - interval_ms > 0) {
                        try {
                            //如果时间间隔小于更新间隔，则设置一个堵塞
                            mBackgroundCond.await((BACKGROUND_PROCESS_INTERVAL_MS - interval_ms), TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                last_process_ms = System.currentTimeMillis();
                //这里代表已经堵塞完成了
                if (!mBackgroundRunning) {
                    // Leaves the loop still holding the lock; the unlock after the loop balances
                    // it.
                    break;
                }
                // Checked again because the flag may have been cleared during the throttle wait.
                if (!mSwitchBackground){
                    //防止逻辑写错出现了堵塞情况
                    mBackgroundLock.unlock();
                }else{
                    backgroundProcessTask();
                    //这里已经渲染完成了，让他重新跑一次
                    mBackgroundLock.unlock();
                }
            }

            mBackgroundLock.unlock();
        }
    }

    /**
     * Runs with mBackgroundLock held. Conversion happens once per bitmap, and the native calls are
     * made only while the engine's GL context is attached to this thread. The parameters are
     * pixels, width, height and a nanosecond timestamp.
     */
    private void backgroundProcessTask() {
        if (mRGBA == null) {
            mRGBA = bitmap2RGBA();
        }
        if (mNativeHandle == 0) {
            return;
        }
        if (mBitmap == null) {
            return;
        }
        if (mRGBA == null) {
            return;
        }
        Object[] params = new Object[]{mRGBA, mBitmap.getWidth(), mBitmap.getHeight(), System.nanoTime()};
        mEngine.nativeAttachToCurrentGLThread();
        YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "initWithPictureData", params);
        YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "proceed", null);
        mEngine.nativeDetachFromCurrentGLThread();
    }

    /**
     * Runs on the camera HandlerThread. The same object is the buffered preview callback, so
     * onPreviewFrame also runs on that thread.
     */
    class CameraOpenTask implements Runnable, Camera.PreviewCallback {

        @Override
        public void run() {
            // The listener receives 3 for a policy block, 2 for no camera, 4 for an open or
            // preview-start failure, 1 for a parameter failure, and 0 for success.
            DevicePolicyManager dpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
            //即使相机权限就绪，还是有额外系统设置关闭相机功能
            if (dpm.getCameraDisabled(null)) {
                mErrorMsg = "camera has been disabled";
                if (mCameraListener != null) {
                    mCameraListener.onCameraSetup(3);
                }
                return;
            }
            /* 获取相机数量并判断 */
            if (mCamerasInfo.size() == 0) {
                mErrorMsg = "no camera";
                if (mCameraListener != null) {
                    mCameraListener.onCameraSetup(2);
                }
                return;
            }
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // The rotation state is computed before opening, so mRotation and mAngle are ready for
            // the first frame.
            transferRotationForPipeline(rotation);
            /* 获取相机实体-打开相机 */
            synchronized (YKMCameraSource.class) {
                // Opening inside the class monitor keeps releaseCamera and frame callbacks from
                // seeing a half-set mCamera or mSurfaceTexture.
                try {
                    mCamera = Camera.open(mCurrentCameraId);
                } catch (Exception e) {
                    e.printStackTrace();
                    mErrorMsg = e.toString();
                    mCamera = null;
                    if (mCameraListener != null) {
                        mCameraListener.onCameraSetup(4);
                    }
                    return;
                }
                if (mCamera == null) {
                    mErrorMsg = "camera open return null";
                    if (mCameraListener != null) {
                        mCameraListener.onCameraSetup(4);
                    }
                    return;
                }

                YKMFECameraInfo cameraInfo = getCameraInfo(mCurrentCameraId);
                try {
                    YKMFECameraUtils.initCameraParams(mCamera, cameraInfo, mConfiguration);
                } catch (Exception e) {
                    e.printStackTrace();
                    mErrorMsg = e.toString();
                    // A parameter failure releases the opened camera so the device is not left
                    // held.
                    mCamera.release();
                    mCamera = null;
                    if (mCameraListener != null) {
                        mCameraListener.onCameraSetup(1);
                    }
                    return;
                }
                // Set only after the parameters are applied; flash() relies on it being non-null.
                mCameraInfo = cameraInfo;
                //相机的最基础的两条信息
                mWidth = cameraInfo.cameraWidth;
                mHeight = cameraInfo.cameraHeight;
                // One and a half bytes per pixel, e.g. 1280x720 gives 1382400 bytes.
                mPreBuffer = new byte[mWidth * mHeight * 3 / 2];
                //初始化相机的OES纹理
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    //这里需要切换当前线程为GL线程
                    mEngine.nativeAttachToCurrentGLThread();
                    // The OES texture and its SurfaceTexture are created while the engine's GL
                    // context is attached to this thread, and it is detached right after.
                    mCameraOESTextureId = YKMFEGLUtils.createOESTextureId();
                    mSurfaceTexture = new SurfaceTexture(mCameraOESTextureId);
                    mEngine.nativeDetachFromCurrentGLThread();
                    try {
                        mCamera.setPreviewTexture(mSurfaceTexture);
                        // With setPreviewCallbackWithBuffer, frames arrive only in buffers queued
                        // through addCallbackBuffer; onPreviewFrame queues each buffer again after
                        // use.
                        mCamera.setPreviewCallbackWithBuffer(null);
                        DeviceUtils.shouldDowngradeBuffer(mWidth, mHeight, mCamera);
                        mCamera.setPreviewCallbackWithBuffer(this);
                        mCamera.startPreview();
                    } catch (Exception e) {
                        // On failure the surface is cleared before the camera is released, so
                        // pending frame callbacks return early.
                        e.printStackTrace();
                        mErrorMsg = e.toString();
                        mSurfaceTexture = null;
                        mCamera.setPreviewCallbackWithBuffer(null);
                        mCamera.release();
                        mCamera = null;
                        if (mCameraListener != null) {
                            mCameraListener.onCameraSetup(4);
                        }
                        return;
                    }
                } else {
                    // This path binds no SurfaceTexture and creates no OES texture.
                    DeviceUtils.shouldDowngradeBuffer(mWidth, mHeight, mCamera);
                    mCamera.setPreviewCallbackWithBuffer(this);
                    mCamera.startPreview();
                }
            }
            //告知调用者状态
            if (mCameraListener != null) {
                // Success is reported outside the monitor, after preview has started.
                mCameraListener.onCameraSetup(0);
            }
        }

        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // The camera buffer data is queued again at the end and may then be refilled, so
            // detection and the plugin work on this separate copy.
            byte[] pipeline_data = data.clone(); // 防止差异


            synchronized (YKMCameraSource.class) {
                // Null once releaseCamera has run or no texture was bound.
                if (mSurfaceTexture == null) {
                    //camera has beend close while op is queued
                    return;
                }

                if (mPreviewListener != null) {
                    mPreviewListener.onFrameAvailable(data, camera);
                }
                // updateTexImage needs the GL context current. On failure the context is detached,
                // the buffer is queued again, and the frame is dropped before a stale texture
                // reaches the plugin.
                mEngine.nativeAttachToCurrentGLThread();
                try {
                    mSurfaceTexture.updateTexImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    mEngine.nativeDetachFromCurrentGLThread();
                    if (mCamera != null && data != null) {
                        mCamera.addCallbackBuffer(data);
                    }
                    //这里需要返回，不然后面会继续执行
                    return;
                }
                mEngine.nativeDetachFromCurrentGLThread();
            }

            // A further copy goes to the queue. The eleventh unconsumed frame evicts the oldest,
            // so the queue never exceeds ten.
            if (mThread != null && mNet != null) {
                byte[] dataArray = data.clone();

                mBufferLock.lock();
                mBufferQueue.add(dataArray);
                if (mBufferQueue.size() > mQueueCapacity) {
                    mBufferQueue.poll();
                }
                mBufferCond.signalAll();
                mBufferLock.unlock();
            }


            // Nanosecond pts taken before detection; a separate millisecond wall-clock time goes
            // to the plugin as well.
            long pts = System.nanoTime();

            int current = 0;
            if (mThread == null) {
                //线程未就绪，使用原生方式
                //这里是阻塞调用
                if(mNet != null) {
                    if (mNet.isNetValid()) {
                        // Runs synchronously on the camera thread; a camera id of 1 is passed as
                        // the mirror flag.
                        FaceDetectionReport[] results = mNet.detectFace(pipeline_data, mWidth, mHeight, mAngle, mDegree, mCurrentCameraId == 1, mScreenLocked);

                        if (results != null) {
                            // Capped at MAX_RESULT, e.g. 12 detected faces yield 10.
                            current = results.length > MAX_RESULT ? MAX_RESULT : results.length;
                            for (int j = 0; j < current; j++) {
                                System.arraycopy(results[j].keyPoints, 0, mFacePoints, j * 106 * 2, 106 * 2);
                                System.arraycopy(results[j].visibilities, 0, mVisibility, j * 106, 106);
                                mYaw[j] = results[j].yaw;
                                mPitch[j] = results[j].pitch;
                                mRoll[j] = results[j].roll;
                                mFaceX[j] = results[j].rect.left;
                                mFaceY[j] = results[j].rect.top;
                                mFaceWidth[j] = results[j].rect.width();
                                mFaceHeight[j] = results[j].rect.height();
                                // Optional arrays are copied only when present, so a missing one
                                // leaves that slice as the previous frame left it.
                                if (results[j].extraFacePoints != null) {
                                    System.arraycopy(results[j].extraFacePoints, 0, mExtraFacePoints, j * 134 * 2, 134 * 2);
                                }
                                if (results[j].eyeballContourPoints != null) {
                                    System.arraycopy(results[j].eyeballContourPoints, 0, mEyeballContourPoints, j * 38 * 2, 38 * 2);
                                }

                                if (results[j].eyeballCenterPoints != null) {
                                    System.arraycopy(results[j].eyeballCenterPoints, 0, mEyeballCenterPoints, j * 2 * 2, 2 * 2);
                                }

                            }


                        } else {
                            //无人脸
                            current = 0;
                        }
                    }
                }
            } else {
                // On this path current stays 0 for the frame.
                if(mNet != null) {
                    //交给其他线程处理

                }
            }


            synchronized (YKMCameraSource.class) {

                // Checked again because the camera may have been released during detection, which
                // runs outside the monitor.
                if (mSurfaceTexture == null) {
                    return;
                }
                if(mNativeHandle != 0 ) {
                    // Index 9 holds the face points, 21 the precision flag and 22 the flag changed
                    // below.
                    Object[] cameraCallParam = new Object[]{mWidth, mHeight, pipeline_data, pts, System.currentTimeMillis(),
                            mRotation, mCameraOESTextureId, mUseBlackBackground, current, mFacePoints, mYaw, mPitch, mRoll,
                            mFaceX, mFaceY, mFaceWidth, mFaceHeight, mExtraFacePoints, mEyeballContourPoints, mEyeballCenterPoints, mVisibility,
                            mUseHighPrecisionFace ? 1 : 0, 0};
                    mEngine.nativeAttachToCurrentGLThread();
                    //当前两个做法是根据current信号设lastFacePoints坐标，下次返回0则用之前的缓存点
                    if (current <= 0 && _lastfaceupdate) {
                        cameraCallParam[22] = 1;       //skip
                        cameraCallParam[9] = lastFacePoints;     //nativeFacePoints
                    } else {
                        // Copies only the first current faces, current*212 floats, so cache slices
                        // of faces not found this frame keep older values.
                        System.arraycopy(cameraCallParam[9], 0, lastFacePoints, 0, current * 106 * 2);

                        _lastfaceupdate = true;
                    }
                    YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "setFrameData", cameraCallParam);
                    YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "proceed", null);
                    mEngine.nativeDetachFromCurrentGLThread();
                }
            }

            // Gives the buffer back so the camera can fill the next frame; frames that returned
            // early at the surface checks do not reach this step.
            if (mCamera != null && data != null) {
                mCamera.addCallbackBuffer(data);
            }
        }
    }
}
