/*
 * Registers the app's custom Weex components and modules with the Weex engine, and lets native
 * code push a global event to every live Weex page. registerAll registers components before
 * modules. Neither step guards against repeated calls, and any WXException stops the sequence and
 * propagates to the caller. broadcastGlobalEvent walks the instance map held by WXSDKManager and
 * fires the named event on each instance.
 */
package com.youku.youkulive.weex;

import android.text.TextUtils;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXException;
import com.youku.laifeng.lib.weex.component.WeexWebpComponent;
import com.youku.laifeng.lib.weex.module.ReChargeRouter;
import com.youku.laifeng.lib.weex.module.SecurityRouter;
import com.youku.laifeng.lib.weex.module.SocketRouter;
import com.youku.laifeng.lib.weex.module.WXRouter;
import com.youku.youkulive.weex.components.AnchorViewComponent;
import com.youku.youkulive.weex.components.YKLSpeed;
import com.youku.youkulive.weex.modules.UserCardModule;
import com.youku.youkulive.weex.modules.YKLAnalytics;
import com.youku.youkulive.weex.modules.YKLCache;
import com.youku.youkulive.weex.modules.YKLCodec;
import com.youku.youkulive.weex.modules.YKLMTop;
import com.youku.youkulive.weex.modules.YKLNavigator;
import com.youku.youkulive.weex.modules.YKLScreen;
import com.youku.youkulive.weex.modules.YKLStorage;
import com.youku.youkulive.weex.modules.YKLToast;
import com.youku.youkulive.weex.modules.YKLUser;
import com.youku.youkulive.weex.modules.YKLVerify;

import java.util.Collection;
import java.util.Map;

public class YKLWeex {

    public static void registerAll() throws WXException {
        registerComponents();
        registerModules();
    }

    /**
     * Each call maps a tag name usable in Weex templates to a native WXComponent class. webp is
     * served by a class from the laifeng library.
     */
    public static void registerComponents() throws WXException {
        WXSDKEngine.registerComponent("ykl-net-speed", YKLSpeed.class);
        WXSDKEngine.registerComponent("ykls-anchorView", AnchorViewComponent.class);
        WXSDKEngine.registerComponent("webp", WeexWebpComponent.class);
    }

    /**
     * These names are what pages use to look up each module. The first WXException aborts the
     * remaining registrations.
     */
    public static void registerModules() throws WXException {
        WXSDKEngine.registerModule("ykl-screen", YKLScreen.class);
        WXSDKEngine.registerModule("ykl-storage", YKLStorage.class);
        WXSDKEngine.registerModule("ykl-verify", YKLVerify.class);
        WXSDKEngine.registerModule("ykl-user", YKLUser.class);
        WXSDKEngine.registerModule("ykl-navigator", YKLNavigator.class);
        WXSDKEngine.registerModule("ykl-cache", YKLCache.class);
        WXSDKEngine.registerModule("ykl-codec", YKLCodec.class);
        WXSDKEngine.registerModule("ykl-mtop", YKLMTop.class);
        WXSDKEngine.registerModule("ykl-toast", YKLToast.class);
        WXSDKEngine.registerModule("ailp-analytics", YKLAnalytics.class);
        WXSDKEngine.registerModule("router", WXRouter.class);
        WXSDKEngine.registerModule("recharge", ReChargeRouter.class);
        WXSDKEngine.registerModule("security", SecurityRouter.class);
        WXSDKEngine.registerModule("socket", SocketRouter.class);
        WXSDKEngine.registerModule("ykle-usercard", UserCardModule.class);
    }

    /**
     * Returns true only when the whole instance map was iterated. It returns false when the
     * manager or map is null or when an instance throws; in that last case, instances visited
     * earlier have already received the event.
     */
    public static boolean broadcastGlobalEvent(String eventName, Map<String, Object> data) {
        boolean bSuccess = false;
        WXSDKManager manager = WXSDKManager.getInstance();
        if(manager != null) {
            Map<String, WXSDKInstance> instanceMap = manager.getAllInstanceMap();
            if(instanceMap != null) {
                try {
                    Collection<WXSDKInstance> all = instanceMap.values();
                    for(WXSDKInstance instance: all) {
                        if (instance != null) {
                            // Instances without an id are skipped rather than fired on.
                            if (!TextUtils.isEmpty(instance.getInstanceId())) {
                                instance.fireGlobalEventCallback(eventName, data);
                            }
                        }
                    }
                    bSuccess = true;
                } catch(Exception e) {
                    // a failing instance leaves the result false
                }
            }
        }

        return bSuccess;
    }
}
