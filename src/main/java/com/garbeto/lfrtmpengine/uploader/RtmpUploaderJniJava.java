/*
 * Wraps a native RTMP publisher handle that is used in order: create, init with a weak reference
 * to this object, connect, send frames, then destroy. Connect, send and destroy hold one
 * ReentrantLock and act only while the handle is nonzero, so calls after destroy do nothing.
 * Sending adds up the bits sent per stream and, about once a second, turns them into
 * bits-per-second figures for the getters. The native side reports send errors through a static
 * callback that reaches the listener via the weak reference.
 */
package com.garbeto.lfrtmpengine.uploader;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class RtmpUploaderJniJava {
    private static final String TAG = "librtmp";

    public interface RtmpUploadListener {
        void onPublishSuccess();
        void onSendMediaDataError(int msgId);
    }

    public RtmpUploadListener mListener = null;

    private long mLastTs = 0;
    private int mVideoOutBps = 0;
    private int mVideoLastOutBps = 0;

    private int mAudioOutBps = 0;
    private int mAudioLastOutBps = 0;

    /**
     * Zero means there is no native object; rtmpCreate sets it and rtmpDestroy clears it.
     */
    long mHandle = 0;
    private ReentrantLock mLock = new ReentrantLock();

    public native int rtmpHandleSendFrame(long handle, byte[] data, int size, int ts, int type);
    public native int rtmpHandleConnect(long handle, String url);
    public native long rtmpHandleCreate();
    public native int rtmpHandleInit(long handle, Object weakThiz, int type);
    public native int rtmpHandleDestroy(long handle);

    public void rtmpCreate() {
        Log.w(TAG, "rtmpCreate");
        mHandle = rtmpHandleCreate();
    }

    public void rtmpInit(int type) {
        Log.w(TAG, "rtmpInit");

        if (mHandle != 0) {
            // Native code is given a weak reference, so holding it does not keep this object
            // alive.
            rtmpHandleInit(mHandle, new WeakReference<RtmpUploaderJniJava>(this), type);
        }
    }

    public void rtmpConnect(String url) {
        Log.w(TAG, "rtmpConnect");

        mLock.lock();
        if (mHandle != 0) {
            int result = rtmpHandleConnect(mHandle, url);
            // A result of 0 counts as success, and the listener runs while the lock is still held.
            if (mListener != null && result == 0) {
                mListener.onPublishSuccess();
            }
        }
        mLock.unlock();
    }

    public void rtmpSendFrame(byte[] data, int size, int pts, int type) {
        mLock.lock();
        if (mHandle != 0) {
            int result = rtmpHandleSendFrame(mHandle, data, size, pts, type);
            // Only non-negative results are counted; type 1 is video, type 0 is audio, and other
            // types are sent but not counted.
            if (result >= 0) {
                if (type == 1) {
                    mVideoOutBps = mVideoOutBps + (size * 8);
                } else if (type == 0) {
                    mAudioOutBps = mAudioOutBps + (size * 8);
                }
            }
            // The first frame only starts the timing window, though its bits still count toward
            // the first window.
            if (mLastTs == 0) {
                mLastTs = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                long diff = now - mLastTs;
                if (diff > 1000) {
                    mLastTs = System.currentTimeMillis();
                    // Example: 250,000 bits over a diff of 1250 ms gives 250,000 × 1000 / 1250 =
                    // 200,000 bps.
                    mVideoLastOutBps = (int) (mVideoOutBps * 1000.0 / diff);
                    mVideoOutBps = 0;
                    mAudioLastOutBps = (int) (mAudioOutBps * 1000.0 / diff);
                    mAudioOutBps = 0;
                }
            }
        }
        mLock.unlock();
    }

    public void rtmpDestroy() {
        Log.w(TAG, "rtmpDestroy");

        mLock.lock();
        if (mHandle != 0) {
            rtmpHandleDestroy(mHandle);
            mHandle = 0;
        }
        mLock.unlock();
    }

    // Invoked by the native library; weak_thiz is the WeakReference passed to rtmpHandleInit.
    private static void CallBackMessageFromNative(Object weak_thiz, int msgid, String id) {
        Log.w("devlog", "CallBackMessageFromNative:" + id);
        if (weak_thiz != null) {
            // get() returns null once the object has been collected, and the message is then
            // dropped.
            RtmpUploaderJniJava mR = ((WeakReference<RtmpUploaderJniJava>) weak_thiz).get();
            if (mR != null) {
                RtmpUploadListener listener = mR.mListener;
                if (listener != null) {
                    listener.onSendMediaDataError(msgid);
                }
            }
        }
    }

    /**
     * Holds the rate from the last completed window and is read without the lock; it goes stale if
     * no frames are sent.
     */
    public int getVideoSendBps() {
        return mVideoLastOutBps;
    }

    public int getAudioSendBps() {
        return mAudioLastOutBps;
    }

    public void setConnectListener(RtmpUploadListener listener) {
        mListener = listener;
    }

}
