/*
 * Connects chat-room messages from the message channel to the app's listeners. joinChatRoom
 * records the app id and, as a string, the room id. onDispatch uses them to drop messages meant
 * for other apps or rooms. A matching payload is parsed from JSON into a Message named after the
 * channel message type. It goes first to every keyed delegate and then to the single delegate.
 * Keyed delegates live in a map that add/removeDelegate change under the object lock and mark as
 * dirty, and each dispatch rebuilds a list snapshot from the map when it is dirty.
 */
package com.youku.youkulive.room.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.live.messagechannel.callback.IMCChannelEventCallback;
import com.youku.live.messagechannel.callback.IMCDispatchMsgCallback;
import com.youku.live.messagechannel.callback.MCChannelEvent;
import com.youku.live.messagechannel.channel.MCChannel;
import com.youku.live.messagechannel.engine.MCEngine;
import com.youku.live.messagechannel.message.MCMessage;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo;
import com.youku.youkulive.room.bean.Message;
import com.youku.youkulive.utils.MyLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ChatRoomController implements IMCChannelEventCallback, IMCDispatchMsgCallback {
    private static final String TAG = "ChatRoomController";
    private static final String CONNECTION_MODULE = "YKLiveConnection";
    /**
     * Compared with each incoming message's appId, and also used to look up the engine instance
     * when the channel is destroyed.
     */
    long mAppId;
    /**
     * Live id rendered as a decimal string, e.g. liveId 12345 gives "12345", matched exactly
     * against the message channelId.
     */
    String mRoomId;
    MCChannel mMCChannel;

    public ChatRoomController() {
    }

    /**
     * Only logs the channel lifecycle, so no controller state changes. An event not listed below
     * gets just the first log line.
     */
    @Override
    public void onEvent(MCChannelEvent event, String s, Map<String, Object> map) {
        MyLog.e(CONNECTION_MODULE, TAG, "Connection event callback, message:" + s);

        if (event == MCChannelEvent.OPEN_SUCCESS) {
            MyLog.e(CONNECTION_MODULE, TAG, "Connection success.");
        } else if (event == MCChannelEvent.OPEN_FAIL) {
            MyLog.e(CONNECTION_MODULE, TAG, "Connection fail.");
        } else if (event == MCChannelEvent.CLOSE_SUCCESS) {
            MyLog.e(CONNECTION_MODULE, TAG, "Disconnection success.");
        } else if (event == MCChannelEvent.CLOSE_FAIL) {
            MyLog.e(CONNECTION_MODULE, TAG, "Disconnection fail.");
        } else if (event == MCChannelEvent.DEVICE_ONLINE) {
            MyLog.e(CONNECTION_MODULE, TAG, "Device online.");
        } else if (event == MCChannelEvent.DEVICE_OFFLINE) {
            MyLog.e(CONNECTION_MODULE, TAG, "Device offline.");
        }
    }

    @Override
    public void onDispatch(MCMessage mcMessage) {
        if (mcMessage == null) {
            MyLog.e(CONNECTION_MODULE, TAG, "receive null message from mc");
            return;
        }

        // mRoomId is dereferenced here, so joinChatRoom must run before messages arrive.
        if (mAppId != mcMessage.appId || !mRoomId.equals(mcMessage.channelId)) {
            MyLog.e(CONNECTION_MODULE, TAG, "receive message from mc, but appId or roomId is not fit!");
            return;
        }

        String Msgstring = new String(mcMessage.data);
        MyLog.i(CONNECTION_MODULE, TAG, "receive message from mc, message = " + Msgstring);

        // 通过fastjson解析消息
        Message message;
        // Any exception while parsing or while naming the message drops it, and no listener is
        // notified.
        try {
            message = JSON.parseObject(Msgstring, Message.class);
            message.setName(mcMessage.msgType);// 将msgType作为消息名
        } catch (Exception e) {
            MyLog.e(CONNECTION_MODULE, TAG, "parse message failed : " + e.getMessage());
            return;
        }
        MyLog.e(CONNECTION_MODULE, TAG, "receive message(" + message.getName() + ")success.");
        // Fetching the list may first rebuild it from the map if a delegate was added or removed
        // since the last dispatch.
        ListIterator<Delegate> listenerListIterator = getListenersList().listIterator();
        while (listenerListIterator.hasNext()) {
            Delegate listener = listenerListIterator.next();
            // HashMap accepts null values, so a key registered with a null delegate is skipped
            // here.
            if (listener != null) {
                listener.dispatchReceiveMessage(message);
            }
        }

        // Read into a local once, so a concurrent setDelegate(null) between the check and the call
        // cannot cause a null dereference.
        Delegate delegate = mDelegate;
        if (delegate != null) {
            delegate.dispatchReceiveMessage(message);
        }
    }

    public void joinChatRoom(Context context, Long liveId, PushStreamInfo.Result.DataDataConnectionInfo connectionInfo) {
        MyLog.e(CONNECTION_MODULE, TAG, "joinChatRoom");
        mAppId = connectionInfo.appId;
        // String.valueOf on a null Long picks the Object overload and yields "null", which would
        // then be the room id.
        mRoomId = String.valueOf(liveId);
    }

    public void quitChatRoom() {
        MyLog.e(CONNECTION_MODULE, TAG, "quitChatRoom");
        onDestroy();
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    /**
     * Clearing the field makes a second quit a no-op. mAppId selects the engine instance, so it
     * must still hold the id the channel was created under.
     */
    private void onDestroy() {
        if (mMCChannel != null) {
            MCEngine.getInstance(mAppId).destroyChannel(mMCChannel);
            mMCChannel = null;
        }
    }


    /*****************************************************************************************
     ************ 单个监听：接收IM消息 ********************************************************
     ***************************************************************************************/
    public interface Delegate {
        void dispatchReceiveMessage(Message message);
    }

    /**
     * Receives each message after all keyed delegates have been notified.
     */
    private Delegate mDelegate;

    /**
     * Replaces any previous delegate, and null turns this path off.
     */
    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /*****************************************************************************************
     ************ 多个监听：按key注册，接收IM消息 **********************************************
     ***************************************************************************************/
    private volatile boolean mHasNewChatRoomListener = false;
    /**
     * Key to delegate. Putting an existing key replaces its delegate, so each key holds at most
     * one.
     */
    private Map<String, Delegate> mChatRoomListeners;
    /**
     * Snapshot of the map's values that dispatch iterates, so it never walks the map itself.
     */
    private List<Delegate> mChatRoomListenerList;

    private Map<String, Delegate> getListeners() {
        if (mChatRoomListeners == null) {
            synchronized (ChatRoomController.this) {
                if (mChatRoomListeners == null) {
                    mChatRoomListeners = new HashMap<>();
                }
            }
        }
        return mChatRoomListeners;
    }

    /**
     * The flag is set even when the key already maps to the same delegate, forcing a rebuild on
     * the next dispatch.
     */
    public void addDelegate(String key, Delegate listener) {
        synchronized (this) {
            getListeners().put(key, listener);
            mHasNewChatRoomListener = true;
        }
    }

    /**
     * Removing a key that is absent still sets the flag and costs one rebuild.
     */
    public void removeDelegate(String key) {
        synchronized (this) {
            getListeners().remove(key);
            mHasNewChatRoomListener = true;
        }
    }

    private List<Delegate> getListenersList() {
        if (mChatRoomListenerList == null) {
            synchronized (ChatRoomController.this) {
                if (mChatRoomListenerList == null) {
                    mChatRoomListenerList = new LinkedList<>();
                }
            }
        }

        // 监听有变化时重建列表
        if (mHasNewChatRoomListener) {
            // The flag is cleared and the map copied under the same lock that add/removeDelegate
            // take to change the map and set the flag. A change therefore waits for the copy and is
            // picked up on the next dispatch.
            synchronized (this) {
                mHasNewChatRoomListener = false;
                // The rebuilt order follows HashMap iteration, not registration order, so
                // delegates must not depend on notification order.
                mChatRoomListenerList.clear();
                mChatRoomListenerList.addAll(getListeners().values());
            }
        }

        return mChatRoomListenerList;
    }
}
