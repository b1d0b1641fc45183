// Stand-in for the player SDK's RTC player (outside SDK, native player, not served by any registry):
// a plain state machine (idle -> initialized -> preparing -> prepared -> started -> stopped -> released)
// that reports each change to its state listeners and hands RTC data set on it to its RTC listeners.
package com.youku.alixplayer.alirtc;

import android.os.Handler;
import android.os.Looper;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.uplayer.AudioCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlixRtcPlayer implements IAlixPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> mStateListeners = new CopyOnWriteArrayList<>();
    private volatile State mState = State.STATE_IDLE;
    private String mDataSource;
    private AudioCallback mAudioCallback;
    private OnAlixRtcInfoListener mRtcInfoListener;
    private OnRtcMessageListener mRtcMessageListener;
    private volatile float mVolume = 1f;

    public void setOnRtcMessageListener(OnRtcMessageListener listener) {
        mRtcMessageListener = listener;
    }

    @Override
    public void setAudioCallback(AudioCallback callback) {
        mAudioCallback = callback;
    }

    @Override
    public void setOnAlixRtcInfo(OnAlixRtcInfoListener listener) {
        mRtcInfoListener = listener;
    }

    @Override
    public void setOnAlixRtcData(int msg, Object obj) {
        OnRtcMessageListener l = mRtcMessageListener;
        if (l != null) {
            l.onRtcMessage(msg, obj);
        }
        OnAlixRtcInfoListener info = mRtcInfoListener;
        if (info != null) {
            info.onRtcInfo(msg, obj);
        }
    }

    /**
     * The URL is only stored and never opened, and prepareAsync reaches prepared on the next
     * main-looper turn; the SDK's player connects to the stream first.
     */
    @Override
    public void setDataSource(String url) {
        mDataSource = url;
        moveTo(State.STATE_INITIALIZED);
    }

    @Override
    public void addOnPlayerStateListener(OnStateChangeListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    @Override
    public void prepareAsync() {
        moveTo(State.STATE_PREPARING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == State.STATE_PREPARING) {
                    moveTo(State.STATE_PREPARED);
                }
            }
        });
    }

    @Override
    public void start() {
        if (mState == State.STATE_PREPARED || mState == State.STATE_PAUSED) {
            moveTo(State.STATE_STARTED);
        }
    }

    @Override
    public void stop() {
        if (mState != State.STATE_RELEASED && mState != State.STATE_IDLE) {
            moveTo(State.STATE_STOPPED);
        }
    }

    @Override
    public void release() {
        moveTo(State.STATE_RELEASED);
        mStateListeners.clear();
        mRtcMessageListener = null;
        mRtcInfoListener = null;
        mAudioCallback = null;
    }

    /**
     * Only stores the value: nothing plays here, while the SDK's player applies it to its audio
     * output.
     */
    @Override
    public void setVolume(float volume) {
        mVolume = volume;
    }

    @Override
    public float getVolume() {
        return mVolume;
    }

    private void moveTo(State next) {
        State previous = mState;
        if (previous == next) {
            return;
        }
        mState = next;
        for (OnStateChangeListener l : mStateListeners) {
            l.onStateChange(previous, next);
        }
    }
}
