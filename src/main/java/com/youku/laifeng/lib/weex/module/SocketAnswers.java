package com.youku.laifeng.lib.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.youku.laifeng.baselib.event.weex.WeexSocketNeedEvent;
import com.youku.laifeng.baselib.event.weex.WeexSocketOnlyOnceEvent;
import com.youku.laifeng.baselib.utils.weex.WeexHelper;

import de.greenrobot.event.EventBus;

/**
 * Hands the room socket's messages that weex pages registered for (SocketRouter) to the pages'
 * callbacks: a registered message to its kept-alive callback, an answer to its request's callback.
 * One instance listens for the whole process, as the callbacks are kept process-wide.
 */
public class SocketAnswers {
    private static SocketAnswers sInstance;

    public static synchronized void start() {
        if (sInstance == null) {
            sInstance = new SocketAnswers();
            EventBus.getDefault().register(sInstance);
        }
    }

    public void onEventMainThread(WeexSocketNeedEvent event) {
        JSCallback callback = WeexHelper.getJsCallback(event.mEventName);
        if (callback != null) {
            callback.invokeAndKeepAlive(event.mResponseArgs);
        }
    }

    public void onEventMainThread(WeexSocketOnlyOnceEvent event) {
        JSCallback callback = WeexHelper.getSocketJsCallback(event.mEventName);
        if (callback != null) {
            callback.invoke(event.mResponseArgs);
        }
    }
}
