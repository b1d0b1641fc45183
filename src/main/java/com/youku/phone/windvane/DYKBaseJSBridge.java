/*
 * WindVane plugin that answers JS calls by action name. initialize builds one
 * DeviceInfoJSBridgeImpl for the plugin's context. execute forwards "getDeviceInfo" to it together
 * with the callback and returns true; any other action returns false to report it as not handled.
 */
package com.youku.phone.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.draralor.utils.Logger;

/**
 * js与native交互入口类
 */
public class DYKBaseJSBridge extends WVApiPlugin {

    private DeviceInfoJSBridge deviceInfoJSBridge;

    @Override
    public void initialize(Context context, IWVWebView webview) {
        super.initialize(context, webview);
        Logger.e("DYKBaseJSBridge","initialize方法调用");
        // Created once per plugin instance; execute depends on initialize having run first so this
        // field is set.
        if (deviceInfoJSBridge == null)
            deviceInfoJSBridge = new DeviceInfoJSBridgeImpl(context);
    }

    /**
     * @param action 行为
     * @param params json参数
     * @param callback native与js交互通信对象
     * @return 是否调用成功
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Logger.e("DYKBaseJSBridge","execute方法调用");
        // Null becomes "", which generateJsonObject turns into an empty JSON object.
        if (params == null){
            params = "";
        }

        if (action.equals("getDeviceInfo")) {
            deviceInfoJSBridge.getDeviceInfo(params, callback);
            Logger.e("DYKBaseJSBridge","JS实现了"+action+"方法");
        } else {
            Logger.e("DYKBaseJSBridge", "JS没有实现"+action+"方法");
            return false;
        }
        return true;
    }

}
