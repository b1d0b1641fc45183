/*
 * Registers JS bridge plugin classes with WindVane under the name "DYKCalendarJSBridge".
 * classArrayList records classes already registered, so one manager instance registers each class
 * only once.
 */
package com.youku.phone.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.draralor.utils.Logger;

import java.util.ArrayList;

/**
 * windvane的jsBridge注册类
 */
public class WindWaneManager {
    private ArrayList<Class<? extends WVApiPlugin>> classArrayList = new ArrayList<>();

    //注册日历相关的jsBridge
    public void registerCalendarJsBridge(Class<? extends WVApiPlugin> logic) {
        if (!classArrayList.contains(logic)) {
            WVPluginManager.registerPlugin("DYKCalendarJSBridge", logic);
            classArrayList.add(logic);
        }

        // Logged on every call, including when the class was already registered and nothing was
        // done.
        Logger.e("WindWaneManager", "DYKCalendarJSBridge:registerJsBridge注册成功");
    }
}
