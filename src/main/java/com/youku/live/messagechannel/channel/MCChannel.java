/*
 * Holds one channel's callbacks and whether it is open. open stores the event and dispatch
 * callbacks and reports OPEN_SUCCESS. dispatch passes a message on only while the channel is open.
 * close marks it closed and reports the outcome through the last event callback. All of this state
 * is guarded by the channel's own lock.
 */
package com.youku.live.messagechannel.channel;

import android.content.Context;

import com.youku.live.messagechannel.callback.IMCChannelEventCallback;
import com.youku.live.messagechannel.callback.IMCDispatchMsgCallback;
import com.youku.live.messagechannel.callback.MCChannelEvent;
import com.youku.live.messagechannel.message.MCMessage;

import java.util.HashMap;

/**
 * One channel (a room) of an app. Once open, the messages the engine receives for it go to the
 * dispatch callback; closing it stops them.
 */
public class MCChannel {
    public final long appId;
    public final String channelId;
    private final Context mContext;
    private IMCChannelEventCallback mEventCallback;
    private IMCDispatchMsgCallback mDispatchCallback;
    private boolean mOpen;

    public MCChannel(Context context, long appId, String channelId) {
        mContext = context;
        this.appId = appId;
        this.channelId = channelId;
    }

    public synchronized void open(IMCChannelEventCallback eventCallback, IMCDispatchMsgCallback dispatchCallback) {
        mEventCallback = eventCallback;
        mDispatchCallback = dispatchCallback;
        mOpen = true;
        if (eventCallback != null) {
            // Reported on every call, even when the channel was already open; the new callbacks
            // replace the old ones.
            eventCallback.onEvent(MCChannelEvent.OPEN_SUCCESS, "channel " + channelId + " open", new HashMap<String, Object>());
        }
    }

    public synchronized void close() {
        boolean wasOpen = mOpen;
        mOpen = false;
        if (mEventCallback != null) {
            // Closing a channel that was not open reports CLOSE_FAIL. The callbacks are kept, so
            // only a later open replaces them.
            mEventCallback.onEvent(wasOpen ? MCChannelEvent.CLOSE_SUCCESS : MCChannelEvent.CLOSE_FAIL,
                    "channel " + channelId + (wasOpen ? " closed" : " was not open"), new HashMap<String, Object>());
        }
    }

    public void dispatch(MCMessage message) {
        IMCDispatchMsgCallback callback;
        // The callback is read under the lock but called outside it, so a slow callback does not
        // block open or close.
        synchronized (this) {
            // A closed channel drops the message.
            callback = mOpen ? mDispatchCallback : null;
        }
        if (callback != null) {
            callback.onDispatch(message);
        }
    }
}
