/*
 * Exposes five JS methods under the module name "pandora". Each looks up the NavigationListener
 * registered for the calling instance's id and forwards the options tagged PandoraType.Weex. A
 * null WXError means success, and success receives an empty object; otherwise failure receives
 * message, result and the error's options merged into one JSON object. With no registered listener
 * neither callback is invoked, so the JS side gets no reply. onActivityDestroy drops the
 * registration.
 */
package com.youku.weex.pandora.weex;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.weex.pandora.Pandora;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.model.PandoraType;

/**
 * Weex module forwarding navigation calls to the registered NavigationListener
 */
public class WXPandoraModule extends WXModule {

    /**
     * WXFragment registers this class under this name, so JS must use it to reach these methods.
     */
    public static final String NAME = "pandora";

    @JSMethod
    public void open(JSONObject options, JSCallback success, JSCallback failure) {
        // Finds a listener only if WXFragment registered one under this same instance id in
        // onViewCreated.
        NavigationListener listener = Pandora.getInstance().getListener(mWXSDKInstance.getInstanceId());
        if (listener != null) {
            WXError error = listener.open(PandoraType.Weex, options);
            // Each callback is optional; a null one is skipped without error.
            if (error == null) {
                if (success != null) {
                    success.invoke(getResultData(error));
                }
            } else {
                if (failure != null) {
                    failure.invoke(getResultData(error));
                }
            }
        }
    }

    @JSMethod
    public void close(JSONObject options, JSCallback success, JSCallback failure) {
        NavigationListener listener = Pandora.getInstance().getListener(mWXSDKInstance.getInstanceId());
        if (listener != null) {
            // Same flow as open, forwarding to the listener's close.
            WXError error = listener.close(PandoraType.Weex, options);
            if (error == null) {
                if (success != null) {
                    success.invoke(getResultData(error));
                }
            } else {
                if (failure != null) {
                    failure.invoke(getResultData(error));
                }
            }
        }
    }

    @JSMethod
    public void showTitleBar(JSONObject options, JSCallback success, JSCallback failure) {
        NavigationListener listener = Pandora.getInstance().getListener(mWXSDKInstance.getInstanceId());
        if (listener != null) {
            // Same flow, forwarding to showTitleBar.
            WXError error = listener.showTitleBar(PandoraType.Weex, options);
            if (error == null) {
                if (success != null) {
                    success.invoke(getResultData(error));
                }
            } else {
                if (failure != null) {
                    failure.invoke(getResultData(error));
                }
            }
        }
    }

    @JSMethod
    public void setTitle(JSONObject options, JSCallback success, JSCallback failure) {
        NavigationListener listener = Pandora.getInstance().getListener(mWXSDKInstance.getInstanceId());
        if (listener != null) {
            // Same flow, forwarding to setTitle.
            WXError error = listener.setTitle(PandoraType.Weex, options);
            if (error == null) {
                if (success != null) {
                    success.invoke(getResultData(error));
                }
            } else {
                if (failure != null) {
                    failure.invoke(getResultData(error));
                }
            }
        }
    }

    @JSMethod
    public void setItemStyle(JSONObject options, JSCallback success, JSCallback failure) {
        NavigationListener listener = Pandora.getInstance().getListener(mWXSDKInstance.getInstanceId());
        if (listener != null) {
            // Same flow, forwarding to setItemStyle.
            WXError error = listener.setItemStyle(PandoraType.Weex, options);
            if (error == null) {
                if (success != null) {
                    success.invoke(getResultData(error));
                }
            } else {
                if (failure != null) {
                    failure.invoke(getResultData(error));
                }
            }
        }
    }

    /**
     * Returns an empty object for a null error. Option entries are copied after message and
     * result, so an option keyed "message" or "result" overwrites that field.
     */
    private JSONObject getResultData(WXError error) {
        JSONObject resultData = new JSONObject();
        if (error != null) {
            resultData.put("message", error.message);
            resultData.put("result", error.result);
            if (error.options != null) {
                for (String key : error.options.keySet()) {
                    String value = error.options.get(key);
                    resultData.put(key, value);
                }
            }
        }
        return resultData;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mWXSDKInstance != null) {
            // Removes the same instance-id entry that WXFragment.onDestroy also unregisters.
            Pandora.getInstance().unregisterNavigationListener(mWXSDKInstance.getInstanceId());
        }
    }
}
