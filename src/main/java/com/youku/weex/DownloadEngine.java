/*
 * Registers the Weex module "YoukuDownload" through a factory that is built from two name strings
 * and the single name "getDownloadedData".
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;

public class DownloadEngine {

    public static void registerModulesAndComponents() throws WXException {
        // Unlike DiscoverEngine, this uses the three-argument factory constructor and
        // registerModuleWithFactory.
        ExternalLoaderModuleFactory externalLoaderModuleFactory = new ExternalLoaderModuleFactory("yk.download", "yk.cache", new String[]{"getDownloadedData"});
        //Module
        WXSDKEngine.registerModuleWithFactory("YoukuDownload", externalLoaderModuleFactory, false);
    }


}
