/*
 * Wraps a native RTMP handle: rtmpCreate obtains it, rtmpInit registers a weak reference to this
 * object for native callbacks, rtmpConnect and rtmpSendFrame use it, and rtmpDestroy releases it.
 * After destroy the handle is zero, so later calls do nothing. One ReentrantLock serializes
 * connect, send and destroy on the handle, and bytes sent successfully are turned into per-second
 * video and audio rates.
 */
package com.garbeto.rtc.uploader.rtmp;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class RtmpUploaderJniJava {
	//jni

	public native long rtmpHandleCreate();
	public native int rtmpHandleInit(long rtmp, Object callbackObject, int statisticPeriod);
	public native int rtmpHandleConnect(long rtmp, String url);
	public native int rtmpHandleSendFrame(long rtmp, byte[] data, int byteLen, int time, boolean isVideo);
	public native int rtmpHandleDestroy(long rtmp);

	public interface RtmpUploadListener {
		public void onPublishSuccess();
		public void onSendMediaDataError();
	}

	private static final String TAG = "librtmp";
	public RtmpUploadListener mListener = null;

	private long mLastTs = 0;
	private int mVideoOutBps = 0;
	private int mVideoLastOutBps = 0;
	private int mAudioOutBps = 0;
	private int mAudioLastOutBps = 0;

	/**
	 * Zero means there is no handle, and each native call is skipped.
	 */
	long mHandle = 0;
	private ReentrantLock mLock = new ReentrantLock();

	public void rtmpCreate() {
		Log.w(TAG, "rtmpCreate");
		mHandle = rtmpHandleCreate();
	}

	public void rtmpInit(int logLevel) {
		Log.w(TAG, "rtmpInit");
		if(mHandle != 0) {
			// A WeakReference is passed so the native side does not keep this object alive.
			rtmpHandleInit(mHandle, new WeakReference<RtmpUploaderJniJava>(this), 0);
		}
	}

	public void rtmpConnect(String rtmpUrl) {
		Log.w(TAG, "rtmpConnect");

		mLock.lock();
		if(mHandle != 0) {
			// onPublishSuccess fires only when rtmpHandleConnect returns 0.
			int ret = rtmpHandleConnect(mHandle, rtmpUrl);
			if (null != mListener && ret == 0) {
				// Runs while the lock is still held, on the thread that called rtmpConnect.
				mListener.onPublishSuccess();
			}
		}
		mLock.unlock();
	}

	public void rtmpSendFrame(byte[] data, int byteLen, int time, boolean isVideo) {
		mLock.lock();
		if(mHandle != 0) {
			int ret = rtmpHandleSendFrame(mHandle, data, byteLen, time, isVideo);

			// Only frames the native send accepted, with a non-negative result, count toward the
			// rates.
			if (ret >= 0) {
				if (isVideo) {
					mVideoOutBps += byteLen * 8;
				} else {
					mAudioOutBps += byteLen * 8;
				}
			}

			// The first send only starts the window; after that the rates update once more than
			// 1000 ms have passed.
			if (mLastTs == 0) {
				mLastTs = System.currentTimeMillis();
			} else {
				long diffTs = System.currentTimeMillis() - mLastTs;
				if (diffTs > 1000) {
					mLastTs = System.currentTimeMillis();
					mVideoLastOutBps = (int) (1000.0 * mVideoOutBps / diffTs);
					mVideoOutBps = 0;
					mAudioLastOutBps = (int) (1000.0 * mAudioOutBps / diffTs);
					mAudioOutBps = 0;
				}
			}
		}
		mLock.unlock();
	}

	public void rtmpDestroy() {
		Log.w(TAG, "rtmpDestroy");

		mLock.lock();
		if(mHandle != 0) {
			rtmpHandleDestroy(mHandle);
			mHandle = 0;
		}
		mLock.unlock();
	}

	/**
	 * Invoked from native code with the weak reference given in rtmpInit; only message id 1 is
	 * acted on, as a send error, and nothing happens once the object is collected or the listener
	 * is cleared.
	 */
	private static void CallBackMessageFromNative(Object weak_thiz, int msgid, String content) {
		Log.w("devuser", "CallBackMessageFromNative:" + content);
		if (weak_thiz == null)
			return;

		RtmpUploaderJniJava mR = (RtmpUploaderJniJava)((WeakReference)weak_thiz).get();
		RtmpUploadListener listener = mR != null ? mR.mListener : null;
		if (listener != null && msgid == 1) {
			listener.onSendMediaDataError();
		}
	}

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
