package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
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
