/*
 * Wraps a live-streaming controller behind the push-flow engine interface, turning the caller's
 * modes, stream details and keyed commands into controller calls. A constructor records the push
 * mode, render view and optional extras, then init builds the controller, sets up a camera or
 * image pipeline unless the engine is in screen-record or audio-only mode, and attaches the inner
 * listeners. startLive turns a LiveInfo into a StreamInfo, chooses an encoder configuration for
 * the stream type, and queues the actual push start on a thread pool. Gear, size, bitrate,
 * orientation, projection and rotation values sent through setExtraParams are stored in fields and
 * only take effect if they arrive before startLive. The three inner listeners forward controller
 * callbacks to whichever client listeners are set at the time, and drop events while none is set.
 */
package com.youku.alixpush.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.alix.listener.OnAlixPushflowListener;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.alix.model.AlixPushMode;
import com.youku.alix.push.LiveInfo;
import com.youku.alix.push.OnAudioEnhancementListener;
import com.youku.alix.push.OnCameraListener;
import com.youku.alixpush.threadpool.LiveControllThreadPool;
import com.youku.alixpush.threadpool.PriorityRunnable;
import com.youku.alixpush.utils.AlixCameraInfo;
import com.youku.alixpush.utils.EncoderBean;
import com.youku.alixpush.utils.EncoderConfigs;
import com.youku.alixpush.utils.NumberUtils;
import com.youku.laifeng.livebase.controller.LiveController2;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.LFLiveNetStatus;
import com.youku.laifeng.livebase.listener.OnLiveListener;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.lflivecontroller.LFLiveController;
import com.youku.ykmediafilterengine.Typedefs;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAECListener;
import com.youku.ykmediafilterengine.utils.YKMFECameraInfo;
import com.youku.ykmediasdk.listener.YKMCameraListener;
import com.youku.ykmediasdk.listener.YKMTextureViewListener;
import com.youku.ykmediasdk.utils.YKMTypeDefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one controller for its whole life, since each constructor runs init once, so every method
 * that does not check for null relies on a constructor having finished.
 */
public class AlixPushflowEngineImpl implements IAlixPushflowEngine {
	private static final String TAG = "AlixPushflowEngineImpl";

	private TextureView mTextureView = null;
	private Context mContext = null;
	private LiveController2 mLiveController2 = null;
	private OnAlixPushflowListener mOnAlixPushflowListener = null;
	private OnCameraListener mCameraListener = null;
	private OnAudioEnhancementListener mOnAudioEnhancementListener = null;
	/**
	 * Guards startCapture and stopCapture against repeated calls; it is also set when the render
	 * surface becomes available.
	 */
	private boolean mIsCaptureOn = false;
	/**
	 * Becomes true once the screen recorder has been started, through initScreenRecorder or
	 * startScreenRecorder, and lets stopScreenRecorder skip the stop call when nothing is running.
	 */
	private boolean mIsScreenCaptureOn = false;
	/**
	 * When true, init sets no render view, pipeline or camera listener.
	 */
	private boolean mIsAudioOnlyMode = false;
	/**
	 * Set by the constructor and replaced by liveInfo.mode on each startLive call.
	 */
	private AlixPushMode mPushMode = AlixPushMode.AlixPushModeNone;
	/**
	 * Left null unless the extras supply it; init then falls back to the smooth camera pipeline.
	 * PIPELINE_IMAGE changes both the surface callback and the encoder size chosen in startLive.
	 */
	private YKMTypeDefs.PipelineType mPipelineType= null;
	private String mMNNAuthCode = null;
	/**
	 * Can only be set from the constructor extras, which are read before init, so it decides
	 * whether the camera pipeline is built at all.
	 */
	private boolean mScreenRecordMode = false;
	/**
	 * Only gears 1 to 5 select an RTMP table entry; the initial 0 and any other value keep the
	 * built-in defaults.
	 */
	private int mPushGear = 0;
	/**
	 * Handed to the controller by initScreenRecorder, so it must be supplied through
	 * setExtraParams before startLive.
	 */
	private MediaProjection mMediaProjection = null;
	private int mRotation = 0;
	private Typedefs.YKMFE_VIEW_FILL_MODE mViewFillMode;
	private float mSpeakerAmplifyFactor = 0;
	/**
	 * -1 means not told; 1 is landscape and 0 is portrait. In the RTMP branch of startLive, any
	 * other value keeps the default size even when the gear is valid.
	 */
	private int mIsLandscape = -1;
	private Bitmap mImageBitmap = null;

	/**
	 * Caller overrides for the RTMP encoder. They replace the gear table only when mPushWidth is
	 * above 0, the gear is 1 to 5 and the orientation is 0 or 1.
	 */
	private int mPushWidth = 0;
	private int mPushHeight = 0;
	private int mPushFps = 0;
	private int mPushIfi = 0;
	private int mPushBpsMin = 0;
	private int mPushBpsMax = 0;

	/**
	 * Reads mCameraListener on every event, so a listener set after init still gets later events.
	 */
	private YKMCameraListener mInnerCameraListener = new YKMCameraListener() {

		@Override
		public void onCameraOpen() {
			if (mCameraListener != null) {
				mCameraListener.onCameraOpen();
			}
		}

		@Override
		public void onCameraError(int errorCode) {
			if (mCameraListener != null) {
				mCameraListener.onCameraError(errorCode);
			}
		}

		@Override
		public void onCameraChange() {
			if (mCameraListener != null) {
				mCameraListener.onCameraChange();
			}
		}

		@Override
		public void onCameraClose() {
			if (mCameraListener != null) {
				mCameraListener.onCameraClose();
			}
		}

		@Override
		public void onCameraData(byte[] data, Camera camera) {
			if (mCameraListener != null) {
				mCameraListener.onCameraData(data, camera);
			}
		}
	};

	/**
	 * Forwards push-state callbacks from the controller to the client listener current at the time
	 * of each event.
	 */
	private OnLiveListener mInnerOnliveListener = new OnLiveListener() {

		@Override
		public void onConnecting() {
			if (mOnAlixPushflowListener != null) {
				mOnAlixPushflowListener.onConnecting();
			}
		}

		@Override
		public void onLiving() {
			if (mOnAlixPushflowListener != null) {
				mOnAlixPushflowListener.onLiving();
			}
		}

		@Override
		public void onReconnecting() {
			if (mOnAlixPushflowListener != null) {
				mOnAlixPushflowListener.onReconnecting();
			}
		}

		@Override
		public void onReLiving() {
			if (mOnAlixPushflowListener != null) {
				mOnAlixPushflowListener.onReLiving();
			}
		}

		@Override
		public void onError(int errorCode) {
			if (mOnAlixPushflowListener != null) {
				mOnAlixPushflowListener.onError(errorCode);
			}
		}

		@Override
		public void onStopLiveResult(int result) {
			if (mOnAlixPushflowListener != null) {
				mOnAlixPushflowListener.onStopLiveResult(result);
			}
		}

		// Converts the controller's network grade to the engine's own enum. Any grade not matched
		// here is reported as GENERAL.
		@Override
		public void onNetStatus(LFLiveNetStatus lfLiveNetStatus) {
			if (mOnAlixPushflowListener != null) {
				AlixLiveNetStatus netStatus;
				switch (lfLiveNetStatus) {
				case LFLIVE_NET_BAD:
					netStatus = AlixLiveNetStatus.LFLIVE_NET_BAD;
					break;
				case LFLIVE_NET_GENERAL:
					netStatus = AlixLiveNetStatus.LFLIVE_NET_GENERAL;
					break;
				case LFLIVE_NET_GOOD:
					netStatus = AlixLiveNetStatus.LFLIVE_NET_GOOD;
					break;
				case LFLIVE_NET_INVALID:
					netStatus = AlixLiveNetStatus.LFLIVE_NET_INVALID;
					break;
				default:
					netStatus = AlixLiveNetStatus.LFLIVE_NET_GENERAL;
					break;
				}
				mOnAlixPushflowListener.onNetStatus(netStatus);
			}
		}
	};

	/**
	 * Returns the buffer that goes on to encoding. When a client listener is set, its result is
	 * used as it is. Otherwise the first size bytes are copied into a new array, so size 320 gives
	 * a 320-byte copy. A size larger than data's length makes System.arraycopy throw.
	 */
	private YKMFEAECListener mInnerOnAECListener = new YKMFEAECListener() {
		@Override
		public byte[] onAECProcess(byte[] data, int size) {
			byte[] msg_for_encode = null;
			// Copies the field into a local first, so a concurrent setter that clears it cannot
			// cause a null call between the check and the use.
			OnAudioEnhancementListener listener = mOnAudioEnhancementListener;
			if (listener != null) {
				msg_for_encode = listener.onAECProcess(data, size);
			} else {
				byte[] tempBuffer = new byte[size];
				System.arraycopy(data, 0, tempBuffer, 0, size);
				msg_for_encode = tempBuffer;
			}

			return msg_for_encode;
		}
	};

	/**
	 * Passing AliRTCAudio also turns on audio-only mode. A null pushMode throws at the equals
	 * call.
	 */
	public AlixPushflowEngineImpl(Context ctx, AlixPushMode pushMode, TextureView textureView) {
		Log.d(TAG, "AlixPushflowEngineImpl");
		mContext = ctx;
		mPushMode = pushMode;
		if (pushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
			mIsAudioOnlyMode = true;
		}
		mTextureView = textureView;
		init();
	}

	/**
	 * Each extras key is optional. A value of the wrong type, or a null Boolean, is caught and
	 * logged, and the field keeps its default. The extras are read before init because the
	 * pipeline type, auth code, screen-record flag and bitmap all shape the controller setup. A
	 * null map throws at the first containsKey.
	 */
	public AlixPushflowEngineImpl(Context ctx, AlixPushMode pushMode, TextureView textureView, Map<String, Object> extras) {
		Log.d(TAG, "AlixPushflowEngineImpl");
		mContext = ctx;
		mPushMode = pushMode;
		if (pushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
			mIsAudioOnlyMode = true;
		}
		mTextureView = textureView;

		if (extras.containsKey("key_PipelineType")) {
			try {
				mPipelineType = (YKMTypeDefs.PipelineType)(extras.get("key_PipelineType"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (extras.containsKey("key_setMNNAuthCode")) {
			try {
				mMNNAuthCode = (String)(extras.get("key_setMNNAuthCode"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (extras.containsKey("key_setScreenRecord")) {
			try {
				mScreenRecordMode = (Boolean)(extras.get("key_setScreenRecord"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (extras.containsKey("key_setImageBitmap")) {
			try {
				mImageBitmap = (Bitmap)(extras.get("key_setImageBitmap"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		init();
	}

	/**
	 * Leaves mPushMode at None, so init sets no StreamInfo; the mode is only learned when
	 * startLive reads liveInfo.
	 */
	public AlixPushflowEngineImpl(Context ctx, boolean audioOnlyMode, TextureView textureView) {
		Log.d(TAG, "AlixPushflowEngineImpl");
		mContext = ctx;
		mIsAudioOnlyMode = audioOnlyMode;
		mTextureView = textureView;
		init();
	}

	/**
	 * Called by startLive in screen-record mode, after the StreamInfo has been set. It returns
	 * true when there is no controller, and otherwise passes on the result of startScreenRecorder.
	 * The flag is set whatever that call returns, so a later stopScreenRecorder will still issue a
	 * stop.
	 */
	private boolean initScreenRecorder() {
		Log.d(TAG, "initScreenRecorder");
		boolean ret = true;
		if (mLiveController2 != null) {
			mLiveController2.setMediaProjection(mMediaProjection);
			// The projection is given to the controller before the screen-recorder pipeline is set
			// up and started.
			mLiveController2.setupPipeline(YKMTypeDefs.PipelineType.PIPELINE_SCREENRECORDER);
			mLiveController2.setScreenRecorderDisplayRotation(mRotation);
			ret = mLiveController2.startScreenRecorder();
			mIsScreenCaptureOn = true;
		}
		return ret;

	}

	@Override
	public void init() {
		Log.d(TAG, "init");
		mLiveController2 = new LFLiveController(mContext);

		// Screen-record and audio-only engines get no render view, no pipeline and no camera
		// listener here; screen capture is set up later in initScreenRecorder.
		if (!mScreenRecordMode && !mIsAudioOnlyMode) {
			mLiveController2.setRenderView(mTextureView);

			if (null == mPipelineType) {
				mPipelineType = YKMTypeDefs.PipelineType.PIPELINE_CAMERA_SMOOTH;
			}
			Log.d(TAG, "init mPipelineType: " + mPipelineType);
			mLiveController2.setupPipeline(mPipelineType);

			if (mImageBitmap != null) {
				mLiveController2.setImageBitmap(mImageBitmap);
			}

			if (!TextUtils.isEmpty(mMNNAuthCode)) {
				Log.d(TAG, "mMNNAuthCode set");
				mLiveController2.setMNNAuthCode(mMNNAuthCode);
			}

			// Once the view's surface exists, capture is marked as on and either image processing
			// starts in loop mode or the camera preview starts. Because of this, a startCapture
			// call made afterwards does nothing.
			mLiveController2.setSurfaceListener(new YKMTextureViewListener() {
				@Override
				public void onSurfaceAvailable() {
					mIsCaptureOn = true;
					if (mPipelineType == YKMTypeDefs.PipelineType.PIPELINE_IMAGE) {
						Log.d(TAG, "startImageProcess true");
						mLiveController2.startImageProcess(true);
					} else {
						mLiveController2.startPreview();
					}
				}

			});

			mLiveController2.setCameraListener(mInnerCameraListener);
		}

		// RTC modes get a StreamInfo carrying only the stream type, with empty strings for the
		// rest; startLive later sets a full one.
		if (mPushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio) || mPushMode.equals(AlixPushMode.AlixPushModeAliRTCVideo)) {
			StreamInfo.STREAM_TYPE streamType;
			if (mPushMode.equals(AlixPushMode.AlixPushModeAliRTCAudio)) {
				streamType = StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO;
			} else {
				streamType = StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO;
			}
			StreamInfo streamInfo = new StreamInfo("", "", "", "", streamType);
			mLiveController2.setStreamInfo(streamInfo);
		}

		// The live listener is attached in every mode, including audio-only and screen-record.
		mLiveController2.setLiveListener(mInnerOnliveListener);
	}

	public void setCameraDisplayRotation(int rotation) {
		Log.d(TAG, "setCameraDisplayRotation: " + rotation);
		if (mLiveController2 != null) {
			mLiveController2.setCameraDisplayRotation(rotation);
		}
	}

	public void setAudioAec(boolean on) {
		Log.d(TAG, "setAudioAec: " + on);
		if (mLiveController2 != null) {
			mLiveController2.setAudioAec(on);
		}
	}

	@Override
	public void startCapture() {
		Log.d(TAG, "startCapture");
		// Does nothing when capture is already on, which includes after the surface callback has
		// started the preview.
		if (!mIsCaptureOn) {
			if (mLiveController2 != null) {
				mIsCaptureOn = true;
				mLiveController2.startPreview();
			}
		}
	}

	@Override
	public void stopCapture() {
		Log.d(TAG, "stopCapture");
		if (mIsCaptureOn) {
			if (mLiveController2 != null) {
				mIsCaptureOn = false;
				mLiveController2.stopPreview();
			}
		}
	}

	/**
	 * Does nothing unless the engine was built in screen-record mode and the recorder is not
	 * already running.
	 */
	public void startScreenRecorder() {
		Log.d(TAG, "startScreenRecorder");
		if (mScreenRecordMode) {
			if (!mIsScreenCaptureOn) {
				if (mLiveController2 != null) {
					mIsScreenCaptureOn = true;
					mLiveController2.startScreenRecorder();
				}
			}
		}
	}

	public void stopScreenRecorder() {
		Log.d(TAG, "stopScreenRecorder");
		if (mScreenRecordMode) {
			if (mIsScreenCaptureOn) {
				if (mLiveController2 != null) {
					mIsScreenCaptureOn = false;
					mLiveController2.stopScreenRecorder();
				}
			}
		}
	}

	@Override
	public boolean startLive(LiveInfo liveInfo, int videoBps) {
		Log.d(TAG, "startLive");
		if (liveInfo == null) {
			Log.e(TAG, "startLive liveInfo is null");
			return false;
		}

		// Default values; the ones that stay empty are passed on as empty strings for modes that
		// do not use them.
		String apd = "101";
		String upT = "";
		String ugA = "";
		String lapIp = "";
		String lusIp = "";
		String uid = "";
		String rid = "";
		HashMap<String, String> extraParams = null;

		StreamInfo.STREAM_TYPE streamType = StreamInfo.STREAM_TYPE.STREAM_RTP;
		if (!TextUtils.isEmpty(liveInfo.apd)) {
			apd = liveInfo.apd;
		}
		if (liveInfo != null) {
			// RTP takes the token, ln, upload URL, lus address and extra parameters from liveInfo.
			// RTMP takes the same minus the token. The RTC modes take none of these and rely on
			// uid and r alone.
			mPushMode = liveInfo.mode;
			if (AlixPushMode.AlixPushModeRTP.equals(mPushMode)) {
				streamType = StreamInfo.STREAM_TYPE.STREAM_RTP;
				upT = liveInfo.upT;
				ugA = liveInfo.ln;
				lapIp = liveInfo.upUrl;
				lusIp = liveInfo.lusIp;
				extraParams = liveInfo.getExtraParams();
			} else if (AlixPushMode.AlixPushModeRTMP.equals(mPushMode)) {
				streamType = StreamInfo.STREAM_TYPE.STREAM_RTMP;
				ugA = liveInfo.ln;
				lapIp = liveInfo.upUrl;
				lusIp = liveInfo.lusIp;
				extraParams = liveInfo.getExtraParams();
			} else if (AlixPushMode.AlixPushModeAliRTCVideo.equals(mPushMode)) {
				streamType = StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO;
			} else if (AlixPushMode.AlixPushModeAliRTCAudio.equals(mPushMode)) {
				streamType = StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO;
			} else {
				// None, or any other mode, is rejected here before the controller is touched,
				// though mPushMode has already been replaced.
				Log.e(TAG, "Should not be here, liveInfo.mode: "+ mPushMode);
				return false;
			}
		}

		String audioSrc = "";
		uid = liveInfo.uid;
		rid = liveInfo.r;
		StreamInfo streamInfo = new StreamInfo(apd, upT, ugA, audioSrc, NumberUtils.parse2Long(uid),
				NumberUtils.parse2Long(rid), streamType);

		// Only non-empty addresses are set, so the StreamInfo keeps its own values when liveInfo
		// has none.
		if (!TextUtils.isEmpty(lapIp)) {
			streamInfo.setLapiIp(lapIp);
		}
		if (!TextUtils.isEmpty(lusIp)) {
			streamInfo.setLusIp(lusIp);
		}

		// An exception while copying stops the remaining entries, but startLive carries on with
		// those already copied.
		if (extraParams != null) {
			Iterator<Map.Entry<String, String>> iter = extraParams.entrySet().iterator();
			try {
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					streamInfo.setExtraParams(key, val);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// The stream info must be in place before the screen recorder starts and before the
		// encoder is configured below.
		mLiveController2.setStreamInfo(streamInfo);

		if (mScreenRecordMode) {
			boolean ret = initScreenRecorder();
			if (!ret) {
				Log.e(TAG, "initScreenRecorder failed");
				return false;
			}
		}

		// For RTC video the profile comes from the stored gear and orientation, which is why
		// key_setPushGear and key_isLandscape must arrive first.
		if (streamType.equals(StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO)) {
			LFLiveYKRtcVideoProfiles profile = EncoderConfigs.getAlirtcOrangeConfig(mPushGear, mIsLandscape);
			Log.d(TAG, "setRtcVideoProfile: " + profile);
			mLiveController2.setRtcVideoProfile(profile);
		}

		// RTP uses a 400 kbps floor and a ceiling of videoBps, or 1300 when videoBps is 0. The
		// image pipeline is fixed at 720x1280 with no fps or ifi. Otherwise the size is 1280x720
		// unless liveInfo gives both dimensions above 0, with fps 20 and ifi 2; for example
		// videoBps 0 and width 0 give 1280x720 at 400 to 1300.
		if (streamType.equals(StreamInfo.STREAM_TYPE.STREAM_RTP)) {
			YKMFEVideoConfiguration videoConfiguration;
			int bpsMax = 1300;
			if (videoBps != 0) {
				bpsMax = videoBps;
			}
			if (mPipelineType == YKMTypeDefs.PipelineType.PIPELINE_IMAGE) {
				videoConfiguration = new YKMFEVideoConfiguration.Builder().setSize(720, 1280).setBps(400, bpsMax).build();
				Log.d(TAG, "STREAM_RTP|PIPELINE_IMAGE, 720, 1280, bps:400/" + bpsMax);
			} else {
				int width = 1280;
				int height = 720;
				if (liveInfo.width > 0 && liveInfo.height > 0) {
					width = liveInfo.width;
					height = liveInfo.height;
				}
				videoConfiguration = new YKMFEVideoConfiguration.Builder().setSize(width, height).setBps(400, bpsMax).setFps(20)
						.setIfi(2).build();
				Log.d(TAG, "STREAM_RTP not PIPELINE_IMAGE, " + liveInfo.width + ", " + liveInfo.height + ", bps:400/" + bpsMax
						+ ", fps: 20, ifi: 2");
			}
			mLiveController2.setVideoConfiguration(videoConfiguration);
		}
		if (streamType.equals(StreamInfo.STREAM_TYPE.STREAM_RTMP)) {

			// The image pipeline gets the same 720x1280 size and bitrate rule as in RTP.
			if (mPipelineType == YKMTypeDefs.PipelineType.PIPELINE_IMAGE) {
				int bpsMax = 1300;
				if (videoBps != 0) {
					bpsMax = videoBps;
				}
				YKMFEVideoConfiguration videoConfiguration = new YKMFEVideoConfiguration.Builder().setSize(720, 1280)
						.setBps(400, bpsMax).build();
				Log.d(TAG, "STREAM_RTP|PIPELINE_IMAGE, 720, 1280, fps:400/" + bpsMax);
				mLiveController2.setVideoConfiguration(videoConfiguration);
			} else {
				// Defaults that stay in force unless a valid gear and an orientation of 0 or 1 are
				// both known; ifi stays 4 in every case.
				int width = 1280;
				int height = 720;
				int fps = 30;
				int bpsMin = 400;
				int bpsMax = 1600;
				int ifi = 4;

				if (mPushGear < 1 || mPushGear > 5) {
					Log.d(TAG,
							"We do not have gear from server, use default value. width: " + width + ", height: " + height + ", fps: "
									+ fps + "bpsMin: " + bpsMin + ", bpsMax: " + bpsMax + ", ifi: " + ifi);
				} else {
					Log.d(TAG, "rtmp mPushGear: " + mPushGear);
					EncoderBean config = EncoderConfigs.getRtmpOrangeConfig(mPushGear, mScreenRecordMode);

					// In landscape, the caller overrides are swapped, so pushWidth 720 and
					// pushHeight 1280 give 1280x720, while the table entry is used as stored. With
					// the table, bpsMin and bpsMax both become config.mBps, which fixes the
					// bitrate.
					if (mIsLandscape == 1) {
						Log.d(TAG, "rtmp mIsLandscape == 1, landscape");
						if (mPushWidth > 0) {
							width = mPushHeight;
							height = mPushWidth;
							fps = mPushFps;
							bpsMin = mPushBpsMin;
							bpsMax = mPushBpsMax;
						} else {
							width = config.mWidth;
							height = config.mHeight;
							fps = config.mFps;
							bpsMin = bpsMax = config.mBps;
						}
					} else if (mIsLandscape == 0) {
						Log.d(TAG, "rtmp mIsLandscape == 0, portrait");
						if (mPushWidth > 0) {
							width = mPushWidth;
							height = mPushHeight;
							fps = mPushFps;
							bpsMin = mPushBpsMin;
							bpsMax = mPushBpsMax;
						} else {
							width = config.mHeight;
							height = config.mWidth;
							fps = config.mFps;
							bpsMin = bpsMax = config.mBps;
						}
					}
				}

				YKMFEVideoConfiguration.Builder builder = new YKMFEVideoConfiguration.Builder();
				builder.setSize(width, height);
				builder.setFps(fps);
				builder.setBps(bpsMin, bpsMax);
				builder.setIfi(ifi);
				Log.d(TAG, "setVideoConfiguration, width: " + width + ", height: " + height + ", fps: " + fps + ", bpsMin: " + bpsMin + ", bpsMax: " + bpsMax + ", ifi: " + ifi);

				YKMFEVideoConfiguration ykmfeVideoConfiguration = builder.build();
				mLiveController2.setVideoConfiguration(ykmfeVideoConfiguration);
			}
		}
		// The push start runs on the pool at priority 3, after startLive has already returned
		// true. The AEC listener is attached only after startLive has been called on the
		// controller.
		LiveControllThreadPool.getInstance().execute(new PriorityRunnable(3) {
			@Override
			public void run() {
				// 开启推流
				mLiveController2.startLive();
				mLiveController2.setAECListener(mInnerOnAECListener);
			}
		});
		return true;
	}

	@Override
	public void stopLive() {
		Log.d(TAG, "stopLive");
		mLiveController2.stopLive();
		stopScreenRecorder();
	}

	@Override
	public void releaseLive() {
		Log.d(TAG, "releaseLive");
		mLiveController2.releaseLive();
	}

	@Override
	public synchronized void setAlixPushflowListener(OnAlixPushflowListener l) {
		Log.d(TAG, "setAlixPushflowListener");
		mOnAlixPushflowListener = l;
	}

	@Override
	public synchronized void setCameraListener(OnCameraListener l) {
		Log.d(TAG, "setCameraListener");
		mCameraListener = l;
	}

	@Override
	public synchronized void setAudioEnhancementListener(OnAudioEnhancementListener l) {
		Log.d(TAG, "setAudioEnhancementListener");
		mOnAudioEnhancementListener = l;
	}

	@Override
	public void mute(boolean mute) {
		Log.d(TAG, "mute: " + mute);
		mLiveController2.mute(mute);
	}

	@Override
	public int setExtraParams(Map<Object, Object> arg) {
		Log.d(TAG, "setExtraParams");
		if (arg != null) {
			String key = "";
			{
				key = "key_setCameraDisplayRotation";
				if (arg.containsKey(key)) {
					int rotation = (Integer) (arg.get(key));
					if (mLiveController2 != null) {
						Log.d(TAG, "setCameraDisplayRotation");
						mLiveController2.setCameraDisplayRotation(rotation);
					}
				}
			}
			{
				key = "key_setScreenLockStateForCamera";
				if (arg.containsKey(key)) {
					boolean set = (Boolean) (arg.get(key));
					if (mLiveController2 != null) {
						Log.d(TAG, "setScreenLockStateForCamera");
						mLiveController2.setScreenLockStateForCamera(set);
					}
				}
			}
			{
				key = "key_setSmoothRatio";
				if (arg.containsKey(key)) {
					float ratio = (Float) (arg.get(key));
					if (mLiveController2 != null) {
						Log.d(TAG, "setSmoothRatio");
						mLiveController2.setSmoothRatio(ratio);
					}
				}
			}
			{
				key = "key_setWhitenRatio";
				if (arg.containsKey(key)) {
					float ratio = (Float) (arg.get(key));
					if (mLiveController2 != null) {
						Log.d(TAG, "setWhitenRatio");
						mLiveController2.setWhitenRatio(ratio);
					}
				}
			}
			{
				// Only the key's presence matters; its value is ignored. The same holds for
				// switchTorch, stopImageProcess, pauseLive and resumeLive.
				key = "key_switchCamera";
				if (arg.containsKey(key)) {
					if (mLiveController2 != null) {
						Log.d(TAG, "switchCamera");
						mLiveController2.switchCamera();
					}
				}
			}
			{
				key = "key_mirror";
				if (arg.containsKey(key)) {
					boolean on = (Boolean) (arg.get(key));
					if (mLiveController2 != null) {
						Log.d(TAG, "mirror");
						mLiveController2.mirror(on);
					}
				}
			}
			{
				key = "key_switchTorch";
				if (arg.containsKey(key)) {
					if (mLiveController2 != null) {
						Log.d(TAG, "switchTorch");
						mLiveController2.switchTorch();
					}
				}
			}
			{
				// Only stored here; it is read by the next startLive.
				key = "key_setPushGear";
				if (arg.containsKey(key)) {
					try {
						mPushGear = (Integer) (arg.get(key));
						Log.d(TAG, "mPushGear: " + mPushGear);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// The height is read only when the width key is present. A missing height key
				// fails unboxing after the width has already been assigned.
				key = "key_setPushWidth";
				if (arg.containsKey(key)) {
					try {
						mPushWidth = (Integer) (arg.get(key));
						mPushHeight = (Integer) (arg.get("key_setPushHeight"));
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// Like the size pair, a missing max key leaves the new min with the old max.
				key = "key_setPushBpsMin";
				if (arg.containsKey(key)) {
					try {
						mPushBpsMin = (Integer) (arg.get(key));
						mPushBpsMax = (Integer) (arg.get("key_setPushBpsMax"));
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setPushFps";
				if (arg.containsKey(key)) {
					try {
						mPushFps = (Integer) (arg.get(key));
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setPushIFI";
				if (arg.containsKey(key)) {
					try {
						mPushIfi = (Integer) (arg.get(key));
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_mediaProjection";
				if (arg.containsKey(key)) {
					try {
						// MediaProjection exists only from API 21, so on older systems the value
						// is ignored.
						if (Build.VERSION.SDK_INT >= 21) {
							mMediaProjection = (MediaProjection) (arg.get(key));
							Log.d(TAG, "mMediaProjection: " + mMediaProjection);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// Applied to the controller at once, and also kept for initScreenRecorder at the
				// next startLive.
				key = "key_screenRotation";
				if (arg.containsKey(key)) {
					try {
						mRotation = (Integer) (arg.get(key));
						if (mLiveController2 != null) {
							mLiveController2.setScreenRecorderDisplayRotation(mRotation);
						}
						Log.d(TAG, "mRotation: " + mRotation);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setScreenRecorderFillMode";
				if (arg.containsKey(key)) {
					try {
						mViewFillMode = (Typedefs.YKMFE_VIEW_FILL_MODE) (arg.get(key));
						if (mLiveController2 != null) {
							mLiveController2.setScreenRecorderFillMode(mViewFillMode);
						}
						Log.d(TAG, "mViewFillMode: " + mViewFillMode);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setSpeakerAmplifyFactor";
				if (arg.containsKey(key)) {
					try {
						mSpeakerAmplifyFactor = (Float) (arg.get(key));
						if (mLiveController2 != null) {
							mLiveController2.setSpeakerAmplifyFactor(mSpeakerAmplifyFactor);
						}
						Log.d(TAG, "mSpeakerAmplifyFactor: " + mSpeakerAmplifyFactor);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// Read by startLive's RTC profile choice and by its RTMP size rules; see
				// mIsLandscape for the meaning of the values.
				key = "key_isLandscape";
				if (arg.containsKey(key)) {
					try {
						mIsLandscape = (Integer) (arg.get(key));
						Log.d(TAG, "mIsLandscape: " + mIsLandscape);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_mute";
				if (arg.containsKey(key)) {
					try {
						boolean setMute = (Boolean) (arg.get(key));
						if (mLiveController2 != null) {
							mLiveController2.mute(setMute);
							Log.d(TAG, "setMute: " + setMute);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setImageBitmap";
				if (arg.containsKey(key)) {
					try {
						Bitmap bp = (Bitmap) (arg.get(key));
						if (mLiveController2 != null) {
							mLiveController2.setImageBitmap(bp);
							Log.d(TAG, "setImageBitmap: " + bp);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_startImageProcess";
				if (arg.containsKey(key)) {
					try {
						boolean loop = (Boolean) (arg.get(key));
						if (mLiveController2 != null) {
							mLiveController2.startImageProcess(loop);
							Log.d(TAG, "startImageProcess: " + loop);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_stopImageProcess";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							mLiveController2.stopImageProcess();
							Log.d(TAG, "stopImageProcess");
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// Expects a list of bitmap, view width and view height in that order.
				key = "key_setStatic2DStickerInputBitmap";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							Object object = arg.get(key);
							Bitmap bitmap = (Bitmap) (((List<Object>) object).get(0));
							int viewWidth = (Integer) (((List<Object>) object).get(1));
							int viewHeight = (Integer) (((List<Object>) object).get(2));
							mLiveController2.setStatic2DStickerInputBitmap(bitmap, viewWidth, viewHeight);
							Log.d(TAG, "setStatic2DStickerInputBitmap: viewWidth: "+ viewWidth + ", viewHeight: " + viewHeight);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setRTMPReconnectTimeoutMs";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							int timeout = (Integer) (arg.get(key));
							mLiveController2.setRTMPReconnectTimeoutMs(timeout);
							Log.d(TAG, "setRTMPReconnectTimeoutMs: " + timeout);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// Expects a list of four Integers: x, y, horizontal scale and vertical scale.
				key = "key_updatePositionOfStatic2DSticker";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							Object object = arg.get(key);
							int x = (Integer) (((List<Object>) object).get(0));
							int y = (Integer) (((List<Object>) object).get(1));
							int hScaleRatio = (Integer) (((List<Object>) object).get(2));
							int vScaleRatio = (Integer) (((List<Object>) object).get(3));
							mLiveController2.updatePositionOfStatic2DSticker(x, y, hScaleRatio, vScaleRatio);
							Log.d(TAG, "updatePositionOfStatic2DSticker: " + x + ", " + y + ", " + ", " + hScaleRatio + ", " + vScaleRatio);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				// Expects a list of two resource path strings.
				key = "key_play2DSticker";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							Object object = arg.get(key);
							String resPath = (String)(((List<Object>) object).get(0));
							String resPath2 = (String)(((List<Object>) object).get(1));
							mLiveController2.play2DSticker(resPath, resPath2);
							Log.d(TAG, "play2DSticker, resPath: " + resPath + ", resPath: " + resPath);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_pauseLive";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							mLiveController2.pauseLive();
							Log.d(TAG, "pauseLive");
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_resumeLive";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							mLiveController2.resumeLive();
							Log.d(TAG, "resumeLive");
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_disableRenderCameraPicture";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							boolean disable = (Boolean)(arg.get(key));
							mLiveController2.disableRenderCameraPicture(disable);
							Log.d(TAG, "disableRenderCameraPicture: " + disable);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_reportExtraLog";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							// The cast is unchecked, so a map with other key or value types passes
							// here and fails only when its entries are read.
							HashMap<String, String> logs =  (HashMap<String, String>)((arg.get(key)));
							mLiveController2.reportExtraLog(logs);
							Log.d(TAG, "reportExtraLog: " + logs);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			{
				key = "key_setExtraParameters";
				if (arg.containsKey(key)) {
					try {
						if (mLiveController2 != null) {
							HashMap<String, String> extraParams =  (HashMap<String, String>)((arg.get(key)));
							mLiveController2.setExtraParameters(extraParams);
							Log.d(TAG, "setExtraParameters: " + extraParams);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		return 0;
	}

	@Override
	public Map<Object, Object> getExtraParams(Map<Object, Object> arg) {
		Log.d(TAG, "getExtraParams: " + arg);
		if (arg != null) {
			Map<Object, Object> params = new HashMap<>();
			String key = "";
			{
				key = "key_getCameraInfo";
				if (arg.containsKey(key)) {
					if (mLiveController2 != null) {
						YKMFECameraInfo info = mLiveController2.getCameraInfo();
						if (info != null) {
							// Copies the media engine's camera fields into the engine's own
							// AlixCameraInfo type, so callers do not depend on the media engine
							// class.
							AlixCameraInfo alixCameraInfo = new AlixCameraInfo(info.cameraID, info.cameraFacing, info.cameraWidth,
									info.cameraHeight, info.supportFlash);
							params.put(key, alixCameraInfo);
							Log.d(TAG, "getCameraInfo: " + info);
							return params;
						}

					}
				}
			}
			{
				key = "key_isMirror";
				if (arg.containsKey(key)) {
					if (mLiveController2 != null) {
						boolean mirror = mLiveController2.isMirror();
						params.put(key, mirror);
						Log.d(TAG, "isMirror: " + mirror);
						return params;
					}
				}
			}

			{
				key = "key_getBeautyView";
				if (arg.containsKey(key)) {
					if (mLiveController2 != null) {
						View beautyView = mLiveController2.getBeautyView();
						params.put(key, beautyView);
						Log.d(TAG, "getBeautyView: " + beautyView);
						return params;
					}
				}
			}
		}
		Log.d(TAG, "getExtraParams return null");
		return null;
	}
}
