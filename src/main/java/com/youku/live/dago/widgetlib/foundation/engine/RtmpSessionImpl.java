/*
 * A Session whose `join` never contacts a channel. It posts to the main thread a callback that
 * hands the caller an RtmpLiveImpl built from the given capture and qualification. `isSoReady` is
 * always true, `isInCall` is always false, and `getCharacteristics` returns null for every key.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Session;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.metadata.SessionMetadata;

public class RtmpSessionImpl implements Session {

    /**
     * Bound to the main looper, so `onConnected` always runs on the main thread after `join` has
     * returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RtmpSessionImpl() {
        super();
    }

    @Override
    public boolean isSoReady() {
        return true;
    }

    @Override
    public boolean join(@NonNull Qualification qualification, @NonNull Capture capture, @NonNull StateCallback stateCallback) {
        if (null == stateCallback) {
            return false;
        }
        // Connection is reported asynchronously even though nothing is awaited, so callers see the
        // same ordering as a real session.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stateCallback.onConnected(new RtmpLiveImpl(capture, qualification));
            }
        });
        return true;
    }

    @Override
    public boolean isInCall() {
        return false;
    }

    @Nullable
    @Override
    public <T> T getCharacteristics(@NonNull SessionMetadata.Key<T> key) {
        return null;
    }

    @Override
    public void leave() {
        // Cancels an `onConnected` still queued from `join`. It does not stop a live that was
        // already handed out.
        mHandler.removeCallbacksAndMessages(null);
    }
}
