/*
 * Captures the screen through a MediaProjection virtual display that draws into a SurfaceTexture
 * backed by an OES texture, and feeds each frame to a native filter-engine plugin created in the
 * constructor. startScreenRecord builds the texture and display, then starts a worker thread.
 * About every mIntervalMS milliseconds the worker latches the newest image and passes the sizes,
 * texture coordinates, texture id, timestamps and rotation code to the plugin, then asks it to
 * proceed. mLock guards each frame step against setDisplayRotation and stopScreenRecord, and mCond
 * lets a stop wake the worker from its pacing wait.
 */
package com.youku.ykmediasdk.source;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.youku.ykmediafilterengine.Typedefs;
import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;
import com.youku.ykmediafilterengine.utils.YKMFEGLUtils;
import com.youku.ykmediasdk.engine.YKMEngine;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@TargetApi(21)
public class YKMScreenRecorderSource implements SurfaceTexture.OnFrameAvailableListener {
    private long mNativeHandle = 0;
    private int mOESTextureId = 0;
    private SurfaceTexture mSurfaceTexture;
    private YKMEngine mEngine = null;
    private Context mContext = null;
    private MediaProjection mProjection = null;
    private VirtualDisplay mDisplay = null;
    private Surface mSurface = null;
    private Typedefs.YKMFE_VIEW_FILL_MODE mFillMode = Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatio;
    private int mCanvasWidth = 1920;
    private int mCanvasHeight = 1080;
    private int mPictureWidth;
    private int mPictureHeight;
    private int mDensity;
    private int mRotation = 0;
    /**
     * Texture coordinates for the four quad corners, sent to the plugin with every frame.
     * updateTexCoords rewrites the elements in place, so the worker always reads the same array
     * object.
     */
    private float[] mTexCoord = new float[]{
            0, 0,
            1, 0,
            0, 1,
            1, 1,
    };

    /**
     * Worker loop that paces and emits frames. It holds mLock for a whole frame and releases it
     * only inside the timed wait or at the end of the iteration.
     */
    private class recorderTask extends Thread {
        @Override
        public void run() {
            long lastFrameStartMs = -1;
            while (true) {
                mLock.lock();
                // Breaking here leaves the lock held, and the unlock after the loop releases it.
                if (!mRunning) {
                    break;
                }
                if (lastFrameStartMs >= 0) {
                    long interval_ms = System.currentTimeMillis() - lastFrameStartMs;
                    if (interval_ms > 0) {
                        // Waits only for what is left of the interval. With 33 ms and a frame that
                        // started 10 ms ago, it waits 23 ms, and a slower frame goes straight on.
                        // await releases mLock meanwhile, so rotation changes and stops can get
                        // in.
                        long sleep_time = mIntervalMS - interval_ms;
                        if (sleep_time > 0) {
                            try {
                                mCond.await(mIntervalMS - interval_ms, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                lastFrameStartMs = System.currentTimeMillis();
                // Checked again because stopScreenRecord may have cleared the flag and signalled
                // during the wait.
                if (!mRunning) {
                    break;
                }
                Object[] args = new Object[]{
                        mPictureWidth,
                        mPictureHeight,
                        mCanvasWidth,
                        mCanvasHeight,
                        null,
                        mTexCoord,
                        mOESTextureId,
                        System.nanoTime(),
                        System.currentTimeMillis(),
                        mRotation,
                };
                // updateTexImage needs the engine's GL context current on this thread, so the
                // context is attached first and detached only after the plugin has drawn.
                mEngine.nativeAttachToCurrentGLThread();
                mSurfaceTexture.updateTexImage();
                YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "setRecorderData", args);
                YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "proceed", null);
                mEngine.nativeDetachFromCurrentGLThread();
                mLock.unlock();
            }
            mLock.unlock();
        }
    }

    private ReentrantLock mLock = new ReentrantLock();
    private Condition mCond = mLock.newCondition();
    private recorderTask mTask = null;
    private boolean mRunning = true;
    private final int DEFAULT_INTERVAL_MS = 33;
    private int mIntervalMS;
    private int mFPS;

    /**
     * Picture width takes the display's height in pixels and picture height takes its width. These
     * values and the density are read once from the default display. The 33 ms default interval
     * gives mFPS 30 by integer division.
     */
    public YKMScreenRecorderSource(Context context, YKMEngine engine, MediaProjection projection) {
        mContext = context;
        mEngine = engine;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mPictureWidth  = metrics.heightPixels;
        mPictureHeight = metrics.widthPixels;
        mDensity       = metrics.densityDpi;
        mProjection = projection;
        mNativeHandle = YKMediaFilterEngineJNI.nativeCreatePlugin("YKMPluginScreenRecorderSource");
        mIntervalMS = DEFAULT_INTERVAL_MS;
        mFPS = 1000 / mIntervalMS;
    }

    /**
     * Wraps the handle created in the constructor, so every call refers to the same native plugin.
     */
    public YKMPlugin getScreenRecorderSourcePlugin() {
        return new YKMPlugin(mNativeHandle);
    }

    public void setCanvasSize(int width, int height) {
        mCanvasWidth = width;
        mCanvasHeight = height;
    }

    /**
     * Records the mode and forwards it to the plugin as code 1 or 2, and any other mode changes
     * nothing. updateTexCoords reads the stored mode the next time a rotation is set.
     */
    public void setCanvasFillMode(Typedefs.YKMFE_VIEW_FILL_MODE mode) {
        switch (mode) {
            case YKMFE_PreserveAspectRatio:
                mFillMode = Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatio;
                YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "setFillMode",
                        new Object[]{1});
                break;
            case YKMFE_PreserveAspectRatioAndFill:
                mFillMode = Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatioAndFill;
                YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "setFillMode",
                        new Object[]{2});
                break;
        }
    }

    /**
     * Rotation values 1 and 3 with aspect-fill select a centred crop window, and every other case
     * shows the full texture.
     */
    private void updateTexCoords(int rotation){
        if (((rotation == 1) || (rotation == 3)) && (mFillMode == Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatioAndFill)) {
            // Computed in integer arithmetic before it becomes a float. For a 1920x1080 canvas and
            // a 2340x1080 picture this gives 886, so the vertical bounds are (1080-886)/2160 ≈
            // 0.090 and ≈ 0.910.
            float heightMulW = mCanvasWidth  * mPictureHeight/mPictureWidth;
            float startPos   = (mCanvasHeight - heightMulW)/(mCanvasHeight*2.0f);
            float endPos     = (mCanvasHeight + heightMulW)/(mCanvasHeight*2.0f);
            // widthMulH/mCanvasWidth equals heightMulW/mCanvasHeight, so the horizontal bounds
            // match the vertical ones: about 0.090 to 0.910 in that example.
            float widthMulH  = mCanvasWidth * heightMulW/mCanvasHeight;
            float startPos_H = (mCanvasWidth - widthMulH)/(mCanvasWidth*2.0f);
            float endPos_H   = (mCanvasWidth + widthMulH)/(mCanvasWidth*2.0f);
            float[] texCoordMatrix = new float[]{
                    startPos_H, startPos,
                    endPos_H,   startPos,
                    startPos_H, endPos,
                    endPos_H,   endPos,
            };
            mTexCoord[0] = texCoordMatrix[0];
            mTexCoord[1] = texCoordMatrix[1];
            mTexCoord[2] = texCoordMatrix[2];
            mTexCoord[3] = texCoordMatrix[3];
            mTexCoord[4] = texCoordMatrix[4];
            mTexCoord[5] = texCoordMatrix[5];
            mTexCoord[6] = texCoordMatrix[6];
            mTexCoord[7] = texCoordMatrix[7];
        } else {
            float[] texCoordMatrix = new float[]{
                    0, 0,
                    1, 0,
                    0, 1,
                    1, 1,
            };
            mTexCoord[0] = texCoordMatrix[0];
            mTexCoord[1] = texCoordMatrix[1];
            mTexCoord[2] = texCoordMatrix[2];
            mTexCoord[3] = texCoordMatrix[3];
            mTexCoord[4] = texCoordMatrix[4];
            mTexCoord[5] = texCoordMatrix[5];
            mTexCoord[6] = texCoordMatrix[6];
            mTexCoord[7] = texCoordMatrix[7];
        }
    }

    /**
     * Holds mLock so the coordinates and rotation code change between frames, never partway
     * through one.
     */
    public void setDisplayRotation(int displayRotation) {
        mLock.lock();
        updateTexCoords(displayRotation);
        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Converts degrees into the code the plugin receives with each frame: 0 stays 0, 90 gives
        // 1, 180 gives 7 and 270 gives 2. An unrecognised display rotation counts as 0.
        mRotation = 0;
        switch (degrees) {
            case 90:
                mRotation = 1;
                break;
            case 180:
                mRotation = 7;
                break;
            case 270:
                mRotation = 2;
                break;
        }
        mLock.unlock();
    }

    /**
     * Values outside 1 to 60 are ignored. Integer division sets the interval, so 60 gives 16 ms
     * and 24 gives 41 ms, and the worker uses the new value at its next wait.
     */
    public void setRecorderFPS(int fps) {
        if (fps <= 0 || fps > 60 ) {
            return;
        }
        mFPS = fps;
        mIntervalMS = 1000 / fps;
    }

    public int getRecorderFPS() {
        return mFPS;
    }

    public int getRecorderCanvasWidth() {
        return mCanvasWidth;
    }

    public int getRecorderCanvasHeight() {
        return mCanvasHeight;
    }

    /**
     * Builds the OES texture and its SurfaceTexture only once, with the GL context attached. The
     * buffer takes the canvas size at this moment.
     */
    private void initOESSurface() {
        if (mSurfaceTexture == null) {
            mEngine.nativeAttachToCurrentGLThread();
            mOESTextureId = YKMFEGLUtils.createOESTextureId();
            mSurfaceTexture = new SurfaceTexture(mOESTextureId);
            mSurfaceTexture.setDefaultBufferSize(mCanvasWidth, mCanvasHeight);
            mSurfaceTexture.setOnFrameAvailableListener(this);
            mEngine.nativeDetachFromCurrentGLThread();
        }
    }

    /**
     * Returns true without doing anything if a worker already exists. Returns false when there is
     * no projection or the projection throws SecurityException.
     */
    public boolean startScreenRecord() {
        if (mTask != null) {
            return true;
        }
        if (mProjection == null) {
            return false;
        }
        initOESSurface();
        try {
            mSurface = new Surface(mSurfaceTexture);
            // The virtual display takes the canvas size and screen density and draws straight into
            // the surface that wraps the texture.
            mDisplay = mProjection.createVirtualDisplay("YKM-ScreenRecorder", mCanvasWidth, mCanvasHeight, mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
        } catch (SecurityException e) {
            e.printStackTrace();
            // Drops the SurfaceTexture so that a later start builds a new one.
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            return false;
        }
        // Reset to true so that a start after a stop runs the new worker.
        mRunning = true;
        mTask = new recorderTask();
        mTask.start();
        return true;
    }

    public void stopScreenRecord() {
        if (mTask != null) {
            // The flag is cleared under the lock and the condition is signalled, which wakes a
            // worker parked in its pacing wait. The join then returns without waiting out the
            // interval.
            this.mLock.lock();
            mRunning = false;
            mCond.signalAll();
            this.mLock.unlock();
            try {
                mTask.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mTask = null;
        }
        // Capture resources are released only after the worker has ended, because the worker calls
        // updateTexImage on the SurfaceTexture.
        if (mDisplay != null) {
            mDisplay.release();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
            // Deleting the texture needs the engine's GL context, so the context is attached
            // around the call.
            mEngine.nativeAttachToCurrentGLThread();
            GLES20.glDeleteTextures(1, new int[]{mOESTextureId}, 0);
            mEngine.nativeDetachFromCurrentGLThread();
            mOESTextureId = 0;
        }
    }

    /**
     * No work happens here, and the worker latches the newest image on its own schedule.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }
}
