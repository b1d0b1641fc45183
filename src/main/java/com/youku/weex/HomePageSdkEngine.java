/*
 * Registers three Weex modules, "YoukuPage", "KSData" and "KSEvent", each with its own factory.
 * All three factories share the same first name string and differ in their second string and name
 * list.
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;

public class HomePageSdkEngine {

    public static void registerModulesAndComponents() throws WXException {
        // This list of eight names is given to the factory behind the "YoukuPage" module.
        ExternalLoaderModuleFactory externalLoaderModuleFactory = new ExternalLoaderModuleFactory("yk.video", "yk.page", new String[]{"jumpTo", "close", "navTo", "setPageInfo", "newPage", "postMessage", "setSize", "removeComponent"});
        //Module
        WXSDKEngine.registerModuleWithFactory("YoukuPage", externalLoaderModuleFactory, false);

        // "setPageInfo" appears in this list as well as in YoukuPage's list, and each factory
        // keeps its own copy.
        ExternalLoaderModuleFactory ksDataModuleFactory = new ExternalLoaderModuleFactory("yk.video", "yk.ksdata", new String[]{"queryData", "setPageInfo"});
        //Module
        WXSDKEngine.registerModuleWithFactory("KSData", ksDataModuleFactory, false);

        // This factory is given a single name, "fireEvent".
        ExternalLoaderModuleFactory ksEventModuleFactory = new ExternalLoaderModuleFactory("yk.video", "yk.ksevent", new String[]{"fireEvent"});
        //Module
        WXSDKEngine.registerModuleWithFactory("KSEvent", ksEventModuleFactory, false);


    }

}
