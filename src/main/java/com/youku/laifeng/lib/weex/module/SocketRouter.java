/*
 * Weex module that connects pages to the socket client through WeexHelper's event tables. register
 * records an event name JS wants to receive together with its callback, and remove drops both
 * again. socketRequest registers a callback for the reply event and then sends the request up
 * through SocketIOClient. All work runs in runnables posted to the WeakHandler. Loading the class
 * runs SocketAnswers.start once, through the static initializer.
 */
package com.youku.laifeng.lib.weex.module;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;
import com.youku.laifeng.baselib.utils.weex.WeexHelper;

import org.json.JSONObject;

/**
 * socket模块
 */
public class SocketRouter extends WXModule {
    // The answers SocketIOClient posts for the pages were heard by nobody.
    static {
        SocketAnswers.start();
    }

    WeakHandler handler = new WeakHandler();

    @JSMethod(uiThread = true)
    public void register(final String eventName, final JSCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 注册js主动接收的消息
                    WeexHelper.registerJSNeedEvent(eventName);
                    //注册触发回调
                    WeexHelper.putEvent(eventName, callback);
                } catch (Exception e) {
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void remove(final String eventName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both entries made by register are removed: the needed-event mark and the
                    // stored callback.
                    WeexHelper.removeJSNeedEvent(eventName);
                    WeexHelper.removeEvent(eventName);
                } catch (Exception e) {
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void socketRequest(final String eventName,final String param, final JSCallback callback) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 注册js服务器回复的消息
                    String downEventName = eventName+"_response";
                    WeexHelper.registerJSNeedEvent(downEventName);
                    //注册触发回调
                    WeexHelper.putSocketEvent(downEventName, callback);

                    // param must parse as a JSON object; if it does not, the constructor throws
                    // and nothing is sent.
                    JSONObject object = new JSONObject(param);
                    // The sid that SocketIOClient gives for this event name goes into the payload
                    // as "_sid" and is also passed to sendUp.
                    String sid = SocketIOClient.getInstance().getSid(eventName);
                    object.put("_sid", sid);
                    //发送到java socket
                    SocketIOClient.getInstance().sendUp(sid, eventName, object);
                } catch (Exception e) {
                }
            }
        });
    }
}
