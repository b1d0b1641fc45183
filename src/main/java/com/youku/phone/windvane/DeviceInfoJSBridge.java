package com.youku.phone.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The device calls a page can make through DYKBaseJSBridge.
 */
public interface DeviceInfoJSBridge {
    /** Answers the page through the callback with the device's ids, operator and network. */
    void getDeviceInfo(String params, WVCallBackContext callback);
}
