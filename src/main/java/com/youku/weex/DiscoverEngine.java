/*
 * Registers one Weex module, "YKDiscoverNewUserActivityModule", through a factory that is built
 * from a single name string and a list of three names; nothing is registered as a component.
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;

public class DiscoverEngine {

    public static void registerModuleAndComponents() throws WXException {
        ExternalLoaderModuleFactory externalLoaderModuleFactory = new ExternalLoaderModuleFactory("yk.discover", new String[]{"openDiscoverNUWeb", "getNUCardCacheData", "notificateWeexStatus"});
        //Module
        WXSDKEngine.registerModule("YKDiscoverNewUserActivityModule", externalLoaderModuleFactory, false);
    }

}
