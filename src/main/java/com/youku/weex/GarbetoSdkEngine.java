package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
// Mended: the com.youku.garbeto.sdk.weex copy of ShowtimeComponent is absent; the laifeng SDK one is it.
import com.youku.laifeng.sdk.weex.ShowtimeComponent;

public class GarbetoSdkEngine {

    /**
     * Registers a component, not a module, under the tag "garbeto-showtime".
     */
    public static void registerModulesAndComponents() throws WXException {
        //Component
        WXSDKEngine.registerComponent("garbeto-showtime", ShowtimeComponent.class);
    }

}
