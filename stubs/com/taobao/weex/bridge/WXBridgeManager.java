// Stand-in for com.taobao.weex.bridge.WXBridgeManager (Weex SDK): the bridge thread; no JS engine runs behind it here
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class WXBridgeManager {
    private static WXBridgeManager sInstance;
    private final Handler mHandler;

    private WXBridgeManager() {
        HandlerThread thread = new HandlerThread("WeexJSBridgeThread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static synchronized WXBridgeManager getInstance() {
        if (sInstance == null) {
            sInstance = new WXBridgeManager();
        }
        return sInstance;
    }

    /** Answers the callback id a page passed to a module; with no JS engine here the answer is logged. */
    public void callback(String instanceId, String callbackId, Object data) {
        Log.d("WXBridgeManager", "callback " + callbackId + " of instance " + instanceId + ": " + data);
    }

    public void post(Runnable r) {
        mHandler.post(r);
    }
}
