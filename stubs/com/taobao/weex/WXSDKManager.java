// Stand-in for com.taobao.weex.WXSDKManager (Weex SDK): the live page instances and the adapters the app set
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.appfram.storage.DefaultWXStorage;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.bridge.WXValidateProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single registry of live page instances by id, which each WXSDKInstance joins and leaves on
 * destroy, plus the app's adapters; getClassLoaderAdapter prefers one set here, then the init
 * config's, else builds a new default one each call.
 */
public class WXSDKManager {
    private static final WXSDKManager sInstance = new WXSDKManager();
    private final Map<String, WXSDKInstance> mInstances = new ConcurrentHashMap<>();
    private InitConfig mConfig = new InitConfig.Builder().build();
    private WXValidateProcessor mValidateProcessor;
    private IWXStorageAdapter mStorage;
    private ClassLoaderAdapter mClassLoaderAdapter;

    /** Runs r on the main thread after delayMillis. */
    public void postOnUiThread(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    void setInitConfig(InitConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public Map<String, WXSDKInstance> getAllInstanceMap() {
        return mInstances;
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : mInstances.get(instanceId);
    }

    void addInstance(WXSDKInstance instance) {
        mInstances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(WXSDKInstance instance) {
        mInstances.remove(instance.getInstanceId());
    }

    public void registerValidateProcessor(WXValidateProcessor processor) {
        mValidateProcessor = processor;
    }

    public WXValidateProcessor getValidateProcessor() {
        return mValidateProcessor;
    }

    public synchronized IWXStorageAdapter getIWXStorageAdapter() {
        if (mStorage == null && WXEnvironment.sApplication != null) {
            mStorage = new DefaultWXStorage(WXEnvironment.sApplication);
        }
        return mStorage;
    }

    public void setClassLoaderAdapter(ClassLoaderAdapter adapter) {
        mClassLoaderAdapter = adapter;
    }

    public ClassLoaderAdapter getClassLoaderAdapter() {
        if (mClassLoaderAdapter != null) {
            return mClassLoaderAdapter;
        }
        return mConfig.getClassLoaderAdapter() != null ? mConfig.getClassLoaderAdapter() : new ClassLoaderAdapter();
    }
}
