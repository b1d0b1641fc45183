/*
 * Feeds encoded audio and video to a native RTMP uploader. onData turns each buffer into a Frame
 * with a relative millisecond timestamp and queues it, and a background thread drains the queue
 * into rtmpSendFrame. connect must run before onData, because it sets the start flag that onData
 * checks and creates the sender thread. stop clears the queue, signals the thread and destroys the
 * native uploader. Each time a second of wall time passes, onData turns byte and frame counters
 * into input rates, which the getters expose together with queue depth and spans.
 */
package com.garbeto.lfrtmpengine.uploader;

import android.os.Looper;
import android.util.Log;

import com.garbeto.rtc.common.WeakHandler;
import com.garbeto.lfrtmpengine.data.Frame;
import com.youku.laifeng.livebase.helper.FlvPackerHelper;
import com.youku.ntpsync.NtpSyncUtils;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RtmpSender {
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Guarded by the RtmpSender class lock inside loadLibrariesOnce.
	 */
	private static boolean mIsLibLoaded = false;

	/**
	 * Used to post listener callbacks onto the main thread.
	 */
	private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
	private RtmpUploaderJniJava mRtmpUploader;
	private NormalSendQueue mSendQueue = new NormalSendQueue();
	private OnSenderListener mListener;
	/**
	 * pts in ms of the first frame that has a non-negative pts; -1 until such a frame arrives.
	 */
	private long mFirstTimeMs = -1;
	private LFLibRtmpSenderThread mLibRtmpSenderThread = null;
	private boolean mSenderLibrtmpStart = false;

	/**
	 * Wall-clock start of the current rate window; 0 means no window has started.
	 */
	private long mLastTs = 0;
	/**
	 * Raw counters accumulate within a window; the Last fields hold the per-second rate computed
	 * when the window ends and are what the getters return.
	 */
	private int mVideoInputBps = 0;
	private int mVideoLastInputBps = 0;
	private int mAudioInputBps = 0;
	private int mAudioLastInputBps = 0;
	private int mSendlistInputCount = 0;
	private int mSendlistLastInputCount = 0;
	/**
	 * Incremented by the sender thread and reset by onData, both under the RtmpSender lock.
	 */
	private int mSendlistOutputCount = 0;
	private int mSendlistLastOutputCount = 0;
	private int mNetworkBadCnt = 0;
	private int mSentAudioPack = 0;
	private int mSentVideoPack = 0;
	/**
	 * Set once the metadata info frame has been queued ahead of the first type-1 frame; reset by
	 * stop.
	 */
	private boolean metaDataSent = false;
	private long mCodecStartedTs;
	private String mRtmpUrl;
	/**
	 * Set by onPublishSuccess so that connect can skip onConnecting when publishing has already
	 * succeeded.
	 */
	private boolean mReportConnected = false;

	static {
		// Runs once on class load, before any instance exists, together with the native library
		// load.
		NtpSyncUtils.startNTPSync();

		// load the native library
		RtmpSender.loadLibrariesOnce();
	}

	public int getVideoSenderInputBps() {
		return mVideoLastInputBps;
	}

	public int getVideoSenderOutBps() {
		return mRtmpUploader != null ? mRtmpUploader.getVideoSendBps() : 0;
	}

	public void setCodecStartedTs(long ts) {
		mCodecStartedTs = ts;
	}

	public int getmAudioInputBps() {
		return mAudioLastInputBps;
	}

	public int getAudioSenderOutBps() {
		return mRtmpUploader != null ? mRtmpUploader.getAudioSendBps() : 0;
	}

	public int getmSendlistInputCount() {
		return mSendlistLastInputCount;
	}

	public int getmSendlistOutputCount() {
		return mSendlistLastOutputCount;
	}

	public int getmSendlistLeftCount() {
		return mSendQueue.getBufferListCount();
	}

	public int getmNetworkBadCnt() {
		return mNetworkBadCnt;
	}

	public long getSendlistIntervalMs() {
		return mSendQueue.intervalMs();
	}

	public void deleteAllExpiredFrame() {
		mSendQueue.deleteAllExpiredFrame();
	}

	public int getSentAudioPack() {
		return mSentAudioPack;
	}

	public int getSentVideoPack() {
		return mSentVideoPack;
	}

	public long getAudioIntervalMs() {
		return mSendQueue.audioIntervalMs();
	}

	public long getVideoIntervalMs() {
		return mSendQueue.videoIntervalMs();
	}

	/**
	 * Replaces the queue used by onData and the getters. The sender thread keeps the queue it was
	 * given when connect first created it, so call this before connect.
	 */
	public void setSendQueue(NormalSendQueue sendQueue) {
		mSendQueue = sendQueue;
	}

	public void setSenderListener(OnSenderListener listener) {
		mListener = listener;
	}


	//the first param is rtmp url
	public RtmpSender(String url) {
		//set member url
		mRtmpUrl = url;

		// create the uploader instance
		mRtmpUploader = new RtmpUploaderJniJava();
		// create the native uploader
		mRtmpUploader.rtmpCreate();
		// fill some arguments
		mRtmpUploader.rtmpInit(0);
	}

	// load the native library, only once
	public static void loadLibrariesOnce() {
		// The class lock ensures concurrent first calls load the library only once. A failure is
		// rethrown as UnsatisfiedLinkError and leaves the flag false, so a later call tries again.
		synchronized(RtmpSender.class) {
			try {
				if (!mIsLibLoaded) {
					System.loadLibrary("rtmp");
					mIsLibLoaded = true;
				}
			} catch(Exception ex){
				ex.printStackTrace();
				throw new UnsatisfiedLinkError("could not find library");
			} catch(UnsatisfiedLinkError err){
				err.printStackTrace();
				throw new UnsatisfiedLinkError("could not find library");
			}
		}
	}

	public void connect(){
		Log.w("librtmp", "connect" + "\n");

		// Reset before connecting so that only a publish success from this attempt suppresses
		// onConnecting.
		mReportConnected = false;
		mRtmpUploader.setConnectListener(listener);
		connectNotInUi();
		synchronized (this){
			if(null != mListener && !mReportConnected){
				mListener.onConnecting();
			}
		}
	}

	private void connectNotInUi() {
		Log.w("librtmp", "connectNotInUi" + "\n");
		// The start flag is set only after rtmpConnect returns, so onData drops buffers until
		// then.
		mRtmpUploader.rtmpConnect(mRtmpUrl);
		mSenderLibrtmpStart = true;
		// Only the first connect creates the thread; later connects reuse it along with its queue.
		if(mLibRtmpSenderThread == null){
			mLibRtmpSenderThread = new LFLibRtmpSenderThread(mRtmpUploader);
			mLibRtmpSenderThread.setSendQueue(mSendQueue);
			mLibRtmpSenderThread.start();
		}
	}

	public void start(){
		Log.e("librtmp", "start" + "\n");
		mSendQueue.start();
	}

	/**
	 * Copies the array to a fixed file path in 1024-byte chunks; any error is swallowed.
	 */
	private static void writeBytesToFile(byte[] data){
		try {
			OutputStream out = new FileOutputStream("/sdcard/aaa");
			InputStream is = new ByteArrayInputStream(data);
			byte[] buff = new byte[1024];
			int len = 0;
			while((len = is.read(buff)) != -1){
				out.write(buff, 0, len);
			}
			is.close();
			out.close();
		} catch (Exception e){
		}
	}

	/**
	 * Produces two uppercase hex digits per byte, zero padded, e.g. byte 10 gives "0A".
	 */
	private static final String bytesToHexString(byte[] bArray) {
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	// frame type passed to the uploader: 0 audio, 1 video, 2 info
	public void onData(byte[] data, int type, long ptsUs){
		// Buffers arriving before connect or after stop are dropped without being counted.
		if(mSenderLibrtmpStart) {
			int timestamp;
			if (ptsUs < 0) {
				timestamp = 0;
			} else {
				// timestamps are relative to the first frame
				if (mFirstTimeMs == -1) {
					mFirstTimeMs = ptsUs / 1000;
				}
				// Example: a first pts of 5000000 us sets mFirstTimeMs to 5000, and a later pts of
				// 5040000 us gives timestamp 40. A negative pts maps to 0 without setting the
				// base.
				timestamp = (int) (ptsUs / 1000 - mFirstTimeMs);
			}
			long time = System.currentTimeMillis();
			if (mLastTs == 0) {
				mLastTs = time;
			}

			mSendlistInputCount++;
			if (type == 1) {
				if (!metaDataSent) {
					// The metadata carries wall-clock time corrected by the NTP offset. It is
					// queued as an info frame (uploader type 2) with the same timestamp, so it
					// precedes the first type-1 video frame.
					byte[] metaData = FlvPackerHelper.writeFlvExtMetaData(System.currentTimeMillis() + NtpSyncUtils.getOffset());

					mSendQueue.putFrame(new Frame<LFLibRtmpMediaFrame>(
							new LFLibRtmpMediaFrame(metaData, metaData.length, timestamp,
									2),
							0, Frame.FRAME_TYPE_INFO, timestamp));

					metaDataSent = true;
				}
			}

			// Input type mapping: 2 and 3 are audio; 1, 4 and 5 are video, with 5 queued as an
			// inter frame and 1 and 4 as key frames. Any other type is counted as input but not
			// queued.
			if (type == 2 || type == 3) {
				mSendQueue.putFrame(new Frame<LFLibRtmpMediaFrame>(
						new LFLibRtmpMediaFrame(data, data.length, timestamp,
								0),
						0, Frame.FRAME_TYPE_AUDIO, timestamp));
				mAudioInputBps += data.length * 8;
			} else if (type == 1 || type == 5 || type == 4) {
				int frameType = type == 5 ? Frame.FRAME_TYPE_INTER_FRAME : Frame.FRAME_TYPE_KEY_FRAME;
				mSendQueue.putFrame(new Frame<LFLibRtmpMediaFrame>(
						new LFLibRtmpMediaFrame(data, data.length, timestamp,
								1),
						0, frameType, timestamp));
				mVideoInputBps += data.length * 8;
			}

			// Rates scale the window's totals to per-second values: 250000 video bits over a 1250
			// ms window give 250000*1000/1250 = 200000 bps.
			if (time - mLastTs > 1000) {
				mAudioLastInputBps = (int) (mAudioInputBps * 1000f / (time - mLastTs));
				mAudioInputBps = 0;
				mVideoLastInputBps = (int) (mVideoInputBps * 1000f / (time - mLastTs));
				mVideoInputBps = 0;
				mSendlistLastInputCount = (int) (mSendlistInputCount * 1000f / (time - mLastTs));
				mSendlistInputCount = 0;
				// The output counter is shared with the sender thread, so it is read and reset
				// under the same lock the thread uses to increment it.
				synchronized (this) {
					mSendlistLastOutputCount = (int) (mSendlistOutputCount * 1000f / (time - mLastTs));
					mSendlistOutputCount = 0;
				}
				mLastTs = time;
				// Each window that ends with more than 100 queued frames counts once as a
				// bad-network window.
				if (getmSendlistLeftCount() > 100) {
					mNetworkBadCnt++;
				}
			}
		}
	}

	public void stop() {
		Log.w("librtmp", "rtmp sender stop" + "\n");
		// stop does nothing unless connect has set the start flag.
		if (!mSenderLibrtmpStart) {
			Log.w("librtmp", "rtmp mSenderLibrtmpStart is false" + "\n");
		} else {
			mSenderLibrtmpStart = false;
			metaDataSent = false;
			mRtmpUploader.setConnectListener(null);
			mSendQueue.stop();

			if (mLibRtmpSenderThread != null) {
				// The thread is signalled and given up to 100 ms to finish before rtmpDestroy
				// runs; the join returns after that time whether or not the thread has exited.
				mLibRtmpSenderThread.shunDown();
				try {
					mLibRtmpSenderThread.join(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mRtmpUploader.rtmpDestroy();
		}
	}

	public long getCurrentPositionMs(){
		// Current wall-clock ms minus the first frame's pts in ms; 0 until a frame with a
		// non-negative pts arrives.
		return mFirstTimeMs >= 0 ? System.currentTimeMillis() - mFirstTimeMs : 0;
	}

	private RtmpUploaderJniJava.RtmpUploadListener listener = new RtmpUploaderJniJava.RtmpUploadListener(){
		@Override
		public void onPublishSuccess() {
			synchronized (this) {
				mReportConnected = true;
				// The flag is set at once, while onConnected runs later on the main thread through
				// mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onConnected();
						}
					}
				});
			}
		}

		@Override
		public void onSendMediaDataError(int error_code) {
			// Forwards the error code to the listener on the main thread and does nothing else.
			internalAutoReconnect(error_code);
		}
	};

	private class LFLibRtmpSenderThread extends Thread{
		/**
		 * Volatile so that a shunDown call from another thread is seen by the loop.
		 */
		private volatile boolean startFlag = true;
		private RtmpUploaderJniJava mRtmpSender = null;
		private NormalSendQueue mSendQueue = null;

		public LFLibRtmpSenderThread(RtmpUploaderJniJava rtmpsender){
			mRtmpSender = rtmpsender;
		}

		public void setSendQueue(NormalSendQueue sendqueue) {
			mSendQueue = sendqueue;
		}

		public void shunDown() {
			startFlag = false;
			mRtmpSender = null;
			interrupt();
		}

		@Override
		public void run(){
			Frame<LFLibRtmpMediaFrame> frame;
			while(startFlag){
				try{
					// takeFrame returns null on an empty queue, in which case the loop polls again
					// immediately.
					frame = (Frame<LFLibRtmpMediaFrame>)mSendQueue.takeFrame();
					if(frame != null && mRtmpSender != null) {
                        // A zero-length frame ends the thread for good.
                        if(frame.data.byteLen == 0){
                            return;
                        }
						mRtmpSender.rtmpSendFrame(frame.data.data, frame.data.byteLen, frame.data.time, frame.data.type);
						// Locked on the outer RtmpSender because onData resets this counter under
						// that same lock.
						synchronized (RtmpSender.this) {
							mSendlistOutputCount++;
						}
						// Type 1 counts as a video pack and type 0 as an audio pack; info frames
						// of type 2 count toward neither.
						if(frame.data.type == 1){
							mSentVideoPack++;
						} else{
							if(frame.data.type == 0){
								mSentAudioPack++;
							}
						}
					}
				} catch (Exception e){
					// Any exception, including one caused by a null queue, ends the loop.
					startFlag = false;
				}
			}
		}
	}

	public interface OnSenderListener {
		void onConnecting();

		void onConnected();

		void onSendMediaDataError(int error_code);
	}

	/**
	 * Posts the error code to OnSenderListener on the main thread; connection state and the sender
	 * thread are left unchanged.
	 */
	private void internalAutoReconnect(final int error_code) {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onSendMediaDataError(error_code);
				}
			}
		});

	}

}
