/*
 * Wraps the YoukuRTCEngine singleton: joinChannel obtains it lazily, attaches the event listener
 * and enables the speakerphone once per held reference, then joins with the auth info's user id.
 * Engine callbacks are reposted through a main-looper Handler to the DagoRtcEngineListener, so
 * listener calls run on the main thread. leaveChannel leaves, destroys and detaches the engine and
 * drops the reference, so the next join obtains and wires the engine again.
 */
package com.youku.live.dago.widgetlib.linkmic.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.youku.rtc.YoukuRTCEngine;
import com.youku.rtc.bean.YoukuRtcAuthInfo;
import com.youku.rtc.listener.YoukuRtcEventListener;

import java.util.List;

public class DagoRtcEngineImpl implements DagoRtcEngine {
    private static final String TAG = "DagoRtcEngineImpl";
    private final Context mContext;
    private final Handler mHandler;
    /**
     * May be null; each forwarding runnable checks it before calling.
     */
    private final DagoRtcEngineListener mDagoRtcEngineListener;
    /**
     * Null until the first successful joinChannel and again after leaveChannel; isInCall reports
     * false while it is null.
     */
    private YoukuRTCEngine mYoukuRtcEngine;

    public DagoRtcEngineImpl(Context context, DagoRtcEngineListener dagoRtcEngineListener) {
        mContext = context;
        mDagoRtcEngineListener = dagoRtcEngineListener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isSoReady() {
        return YoukuRTCEngine.getInstance(mContext.getApplicationContext()) != null;
    }

    @Override
    public boolean joinChannel(YoukuRtcAuthInfo authInfo) {
        if (!isSoReady()) {
            return false;
        }
        // Setup runs once per held engine, so repeated joins reuse the wired instance until
        // leaveChannel clears it.
        if (mYoukuRtcEngine == null) {
            mYoukuRtcEngine = YoukuRTCEngine.getInstance(mContext.getApplicationContext());
            mYoukuRtcEngine.setOnYoukuRtcEventListener(mRtcEventListener);
            mYoukuRtcEngine.enableSpeakerphone(true);
        }
        // authInfo must be non-null because its mUserId is read; returning true only means the
        // join was requested, and the result comes back through onJoinChannelResult.
        mYoukuRtcEngine.joinChannel(authInfo, authInfo.mUserId);
        return true;
    }

    @Override
    public boolean isInCall() {
        return mYoukuRtcEngine == null ? false : mYoukuRtcEngine.isInCall();
    }

    @Override
    public void leaveChannel() {
        // Has no effect when no engine is held, so a second call does nothing.
        if (mYoukuRtcEngine != null) {
            mYoukuRtcEngine.leaveChannel();
            mYoukuRtcEngine.destroy();
            // After destroy the listener is detached and the field nulled, so isInCall returns
            // false and a later join fetches the engine again.
            mYoukuRtcEngine.setOnYoukuRtcEventListener(null);
            mYoukuRtcEngine = null;
        }
    }

    // Forwards engine events to the listener on the main thread
    private YoukuRtcEventListener mRtcEventListener = new DagoRtcEventAdapter() {
        // Result 0 calls onJoinChannelSuccess; any other value becomes the error code under type
        // 10000, so result 5 becomes onError(10000, 5). Events not overridden here keep
        // DagoRtcEventAdapter's logging or empty defaults.
        @Override
        public void onJoinChannelResult(final int result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (result == 0) {
                        if (mDagoRtcEngineListener != null) {
                            mDagoRtcEngineListener.onJoinChannelSuccess();
                        }
                    } else {
                        if (mDagoRtcEngineListener != null) {
                            mDagoRtcEngineListener.onError(10000, result);
                        }
                    }
                }
            });
        }

        @Override
        public void onRemoteViewUpdate(final String uid, final SurfaceView view) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDagoRtcEngineListener != null) {
                        mDagoRtcEngineListener.onViewUpdate(uid, view);
                    }
                }
            });
        }

        // A remote user going offline is sent as a view update with a null view, so null marks
        // that user's departure.
        @Override
        public void onRemoteUserOffLineNotify(final String uid) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDagoRtcEngineListener != null) {
                        mDagoRtcEngineListener.onViewUpdate(uid, null);
                    }
                }
            });
        }

        // The reason code is dropped; the listener only learns that a bye happened.
        @Override
        public void onBye(final int reason) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDagoRtcEngineListener != null) {
                        mDagoRtcEngineListener.onBye();
                    }
                }
            });
        }

        @Override
        public void onAudioVolume(final List<YoukuRTCEngine.AliRtcAudioVolume> speakers, final int totalVolume) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDagoRtcEngineListener != null) {
                        mDagoRtcEngineListener.onAudioVolume(speakers, totalVolume);
                    }
                }
            });
        }

        @Override
        public void onPerformanceLow() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDagoRtcEngineListener != null) {
                        mDagoRtcEngineListener.onPerformanceLow();
                    }
                }
            });
        }

        // Engine errors carry type 10004 with the engine's code, separating them from join
        // failures under type 10000.
        @Override
        public void onOccurError(final int errorCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDagoRtcEngineListener != null) {
                        mDagoRtcEngineListener.onError(10004, errorCode);
                    }
                }
            });

        }
    };

}
