/*
 * Fetches the Weex module registered under a given name for one SDK instance by reading
 * WXModuleManager's per-instance map, and returns null whenever the lookup fails.
 */
package com.youku.live.dago.widgetlib.ailproom.wvplugin;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AILPWeexHelper {

    public static WXModule findModuleByInstanceId(WXSDKInstance instance, final String module) {
        WXModule wxModule = null;
        if (instance != null && module != null) {
            try {
                // Reads WXModuleManager's private per-instance module map via reflection
                Field declaredField = WXModuleManager.class.getDeclaredField("sInstanceModuleMap");
                declaredField.setAccessible(true);
                Map<String, Map<String, WXModule>> moduleMap = new ConcurrentHashMap<>();
                // Field.get ignores its argument for a static field, so the new empty map is only
                // a placeholder that the result replaces.
                moduleMap = (Map<String, Map<String, WXModule>>) declaredField.get((Object) moduleMap);
                // An instance with no entry makes the outer get return null, and the caught
                // NullPointerException leaves the result null.
                wxModule = (WXModule) moduleMap.get(instance.getInstanceId()).get(module);
            } catch (Exception e) {
            }
        }
        return wxModule;
    }
}
