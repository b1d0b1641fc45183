/*
 * Keeps three process-wide static registries for the Weex JS bridge: a set of event names, a map
 * from message key to JSCallback, and a second, separate map for socket messages. The concurrent
 * collections let different threads register, look up and clear entries without extra locking. The
 * registries are independent of each other, and nothing here invokes a callback: callers fetch one
 * by key and call it themselves.
 */
package com.youku.laifeng.baselib.utils.weex;

import com.taobao.weex.bridge.JSCallback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class WeexHelper {
    private static CopyOnWriteArraySet<String> mJSEventNameSet = new CopyOnWriteArraySet<>();
    /**
     * One callback per message key; nulls cannot be stored, since ConcurrentHashMap rejects null
     * keys and values with NullPointerException.
     */
    private static ConcurrentHashMap<String, JSCallback> mHashMap = new ConcurrentHashMap<String, JSCallback>();
    private static ConcurrentHashMap<String, JSCallback> mSocketHashMap = new ConcurrentHashMap<String, JSCallback>();
    public static void registerJSNeedEvent(String eventName){
        mJSEventNameSet.add(eventName);
    }

    public static void removeJSNeedEvent(String eventName){
        if (mJSEventNameSet.contains(eventName)) {
            mJSEventNameSet.remove(eventName);
        }
    }

    public static boolean isJSNeedEvent(String eventName){
        return mJSEventNameSet.contains(eventName);
    }

    public static void clearJSEvent() {
        if (mJSEventNameSet != null && mJSEventNameSet.size() > 0) {
            mJSEventNameSet.clear();
        }
    }

    /**
     * Weex消息回调
     * @param msg
     * @param callback
     */
    public static void putEvent(String msg, JSCallback callback) {
        // A second put with the same msg replaces the earlier callback, so only the latest
        // registration is returned by getJsCallback.
        mHashMap.put(msg, callback);
    }

    public static void removeEvent(String eventName) {
        if (mHashMap.containsKey(eventName)){
            mHashMap.remove(eventName);
        }
    }

    /**
     * 获取Weex消息回调
     * @param msg
     * @return
     */
    public static JSCallback getJsCallback(String msg) {
        // Returns null when no callback is registered for msg.
        return mHashMap.get(msg);
    }

    public static boolean containsEvent(String msg){
        return mHashMap.containsKey(msg) ? true : false;
    }

    public static void clearEvent(){
        if (mHashMap != null && mHashMap.size() > 0){
            mHashMap.clear();
        }
    }


    /**
     * Weex消息回调
     * @param msg
     * @param callback
     */
    public static void putSocketEvent(String msg, JSCallback callback) {
        // Stored apart from mHashMap, so the same msg can map to different callbacks here and
        // there.
        mSocketHashMap.put(msg, callback);
    }

    /**
     * 获取Weex消息回调
     * @param msg
     * @return
     */
    public static JSCallback getSocketJsCallback(String msg) {
        return mSocketHashMap.get(msg);
    }

    public static boolean containsSocketEvent(String msg){
        return mSocketHashMap.containsKey(msg) ? true : false;
    }

    public static void clearSocketEvent(){
        if (mSocketHashMap != null && mSocketHashMap.size() > 0){
            mSocketHashMap.clear();
        }
    }

}
