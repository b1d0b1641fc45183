/*
 * Feeds a still image into the engine as raw pixel frames through a native
 * "YKMPluginRawDataSource" plugin, either once on the caller's thread or repeatedly from a
 * background thread at up to 20 pushes per second. The bitmap is turned into a byte array lazily,
 * and that array is reused until a new bitmap is set. mLock guards the bitmap, the cached bytes
 * and the loop flag, and mCond lets stopProcessInLoop cut short the loop's wait. Failures build up
 * in mErrorCode as bit flags.
 */
package com.youku.ykmediasdk.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;
import com.youku.ykmediasdk.engine.YKMEngine;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 图片输入展位插件类
 */
public class YKMImageSource {

    /**
     * If creation returned 0, each push adds ERROR_SOURCE_CREATE_FAILED and sends nothing.
     */
    private long mNativeHandle = 0; //插件底层指针
    private Bitmap mBitmap = null;  //bitmap 图片内容
    /**
     * Cached pixel bytes; they are rebuilt only when null, which happens at start and after each
     * setImageBitmap.
     */
    private byte[] mRGBA = null;    // rgba 格式数据

    private ReentrantLock mLock = new ReentrantLock();
    private Condition mCond = mLock.newCondition();
    private processThread mThread = null;
    /**
     * Written under mLock in stopProcessInLoop and read under mLock in the loop thread.
     */
    private boolean mRunning = true;

    //以每秒20帧运行
    private final int PROCESS_INTERVAL_MS = 1000 / 20;

    private int mState = ImageSourceState.STATE_IDLE; //插件状态

    /**
     * Flags are only ORed in, never cleared here. For example, a missing bitmap plus a zero handle
     * gives 1 | 2 = 3.
     */
    private int mErrorCode = ImageSourceError.ERROR_SOURCE_NO_ERROR; //插件错误码

    private Context mContext;
    private YKMEngine mEngine;

    /**
     * Counts only pushes that reached the native plugin.
     */
    private long mLoopCount = 0;


    //插件状态
    public interface ImageSourceState{
        int STATE_IDLE = 1;
        int STATE_INIT = 2;
        int STATE_PROCESSING = 3;
        int STATE_DEINIT = 4;
    }

    //插件错误码
    public interface ImageSourceError{
        int ERROR_SOURCE_NO_ERROR = 0;
        int ERROR_SOURCE_BITMAP_FAILED     = 1 << 0;
        int ERROR_SOURCE_CREATE_FAILED     = 1 << 1;
        int ERROR_SOURCE_PROCESS_FAILED    = 1 << 2;
    }

    /**
     * 获得插件底层指针
     *
     */
    public YKMPlugin getImageSourcePlugin(){
        // Each call returns a new wrapper around the same handle; calling release on it destroys
        // this source's native plugin.
        return new YKMPlugin(mNativeHandle);
    }

    /**
     * 获得插件状态
     *
     */
    public int getSourceState() {
        return mState;
    }

    /**
     * 获得插件错误码
     *
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获得当前bitmap宽度
     *
     */
    public int getBitmapWidth() {
        // Returns -1 when no bitmap has been set, or when decoding failed.
        return mBitmap != null ? mBitmap.getWidth() : -1;
    }

    /**
     * 获得当前bitmap高度
     *
     */
    public int getBitmapHeight() {
        return mBitmap != null ? mBitmap.getHeight() : -1;
    }

    /**
     * 获得插件循环次数
     *
     */
    public long getLoopCount() {
        return mLoopCount;
    }

    /**
     * 创建插件
     *
     * @param context: 上下文
     * @param engine: YKMEngine 类实例
     *
     */
    public YKMImageSource(Context context, YKMEngine engine){

        mContext = context;
        mEngine = engine;
        // The plugin is not linked here; the caller links getImageSourcePlugin() through the
        // engine.
        mNativeHandle = YKMediaFilterEngineJNI.nativeCreatePlugin("YKMPluginRawDataSource");
    }

    /**
     * 通过输入流文件设置bitmap
     *
     * @param inputStream: 输入流
     *
     */
    public void setImageInputStream(InputStream inputStream)
    {
        // decodeStream returns null for data it cannot decode. The next push then sets
        // ERROR_SOURCE_BITMAP_FAILED. Set under the lock like setImageBitmap, which also drops
        // the cached pixels.
        setImageBitmap(BitmapFactory.decodeStream(inputStream));
    }

    /**
     * 设置bitmap
     *
     * @param bitmap: bitmap数据
     *
     */
    public void setImageBitmap(Bitmap bitmap)
    {
        mLock.lock();
        mBitmap = bitmap;
        // Clearing the cache makes the next push convert the new bitmap.
        mRGBA = null;
        mLock.unlock();
    }

    /**
     * 单次推图片
     *
     */
    public void startProcessOnce()
    {
        mState = ImageSourceState.STATE_INIT;
        // Runs synchronously on the calling thread.
        processTask();
    }

    /**
     * 循环推图片
     *
     */
    public void startProcessInLoop()
    {
        mState = ImageSourceState.STATE_INIT;

        // Only one loop thread exists at a time; a second call while it runs only resets the state
        // to INIT.
        if (mThread == null) {
            mRunning = true;
        } else {
            return;
        }

        if (mThread == null) {
            mThread = new processThread();
            mThread.start();
        }
    }

    /**
     * 停止循环推图片
     *
     */
    public void stopProcessInLoop()
    {
        mState = ImageSourceState.STATE_DEINIT;

        if (mThread != null) {

            mLock.lock();
            mRunning = false;
            mState = ImageSourceState.STATE_DEINIT;
            // signalAll wakes the thread from its timed wait so that stopping does not wait out
            // the rest of the interval. join then waits until any push in progress has finished.
            mCond.signalAll();
            mLock.unlock();

            try {
                mThread.join();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
    }

    /**
     * bitmap 转 rgba数据
     *
     */
    private byte[] bitmap2RGBA(){

        byte[] data = null;

        if(mBitmap == null){
            mErrorCode |=  ImageSourceError.ERROR_SOURCE_BITMAP_FAILED;
            return null;
        }else {

            // getByteCount is rowBytes times height, so a 640x480 ARGB_8888 bitmap gives 1,228,800
            // bytes, copied in the bitmap's own pixel layout.
            int byteCount = mBitmap.getByteCount();
            ByteBuffer byteBuffer = ByteBuffer.allocate(byteCount);
            mBitmap.copyPixelsToBuffer(byteBuffer);
            data = byteBuffer.array();
        }
        return data;
    }

    /**
     * 推图片数据
     *
     */
    private void processTask()
    {
        if (mRGBA == null) {
            mRGBA = bitmap2RGBA();
        }

        if(mNativeHandle == 0){
            mErrorCode |= ImageSourceError.ERROR_SOURCE_CREATE_FAILED;
        }

        // A push happens only when the handle, the bitmap and the converted bytes all exist;
        // otherwise only the error flags change.
        if (mNativeHandle != 0 && mBitmap != null && mRGBA != null) {

            // 数据构造
            Object[] params = new Object[5];
            // initWithPictureData reads params in this order: pixels, width, height, a monotonic
            // nanosecond timestamp and a wall-clock millisecond timestamp.
            params[0] = mRGBA;                      // byte[]
            params[1] = mBitmap.getWidth();         // int
            params[2] = mBitmap.getHeight();        // int
            params[3] = System.nanoTime();          // long
            params[4] = System.currentTimeMillis(); // long

            // The engine's GL context is attached to this thread for the two native calls and
            // detached afterwards.
            mEngine.nativeAttachToCurrentGLThread();
            // 底层调用
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "initWithPictureData", params);
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeHandle, "proceed", null);
            mEngine.nativeDetachFromCurrentGLThread();
            mLoopCount++;
        }
    }

    //循环推线程
    private class processThread extends Thread {

        @Override
        public void run() {

            // -1 makes the first pass push at once, with no wait.
            long anchorTimer = -1;

            while (true) {


                mLock.lock();
                if (!mRunning) {
                    mLock.unlock();
                    break;
                }
                mState = ImageSourceState.STATE_PROCESSING;

                if (anchorTimer >= 0) {
                    long interval_ms = System.currentTimeMillis() - anchorTimer;
                    if (interval_ms > 0) {

                        // The loop waits for whatever is left of the 50 ms since the last push
                        // began. For example, a push at t=1000 and a check at t=1030 wait 20 ms; a
                        // push that took 60 ms waits nothing. await releases mLock while it waits,
                        // so stopProcessInLoop can take the lock.
                        if (PROCESS_INTERVAL_MS - interval_ms > 0) {
                            try {
                                mCond.await(PROCESS_INTERVAL_MS - interval_ms, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The anchor is set after the wait, so each interval is measured from the start of
                // a push.
                anchorTimer = System.currentTimeMillis();
                // The flag is checked again because stopProcessInLoop may have signalled during
                // the wait.
                if (!mRunning) {
                    mLock.unlock();
                    break;
                }

                // The push runs while holding mLock, so setImageBitmap blocks until it finishes.
                processTask();

                mLock.unlock();

            }
            // Reports a failure only if the loop ended while it was still meant to run.
            if (mRunning) {
                mErrorCode|=ImageSourceError.ERROR_SOURCE_PROCESS_FAILED;
            }
        }
    }

}
