package com.youku.live.widgets.widgets.weex;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.youku.live.widgets.protocol.IEngineInstance;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the widget engine a Weex page runs in. The engine binds each Weex instance it renders;
 * modules and components then reach the engine through their own Weex instance.
 */
public class WeexHelper {

    private static final Map<WXSDKInstance, IEngineInstance> sEngines = new WeakHashMap<>();

    public static void bindWidgetEngineInstance(WXSDKInstance instance, IEngineInstance engineInstance) {
        if (instance == null) {
            return;
        }
        synchronized (sEngines) {
            if (engineInstance == null) {
                sEngines.remove(instance);
            } else {
                sEngines.put(instance, engineInstance);
            }
        }
    }

    public static IEngineInstance getWidgetEngineInstance(WXSDKInstance instance) {
        if (instance == null) {
            return null;
        }
        synchronized (sEngines) {
            return sEngines.get(instance);
        }
    }

    public static IEngineInstance getWidgetEngineInstance(WXModule module) {
        return module == null ? null : getWidgetEngineInstance(module.mWXSDKInstance);
    }

    public static IEngineInstance getWidgetEngineInstance(WXComponent component) {
        return component == null ? null : getWidgetEngineInstance(component.getInstance());
    }
}
