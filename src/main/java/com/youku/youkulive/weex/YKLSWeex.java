/*
 * Registers the ykls- and dago- Weex modules with the Weex engine, behind a static flag so that
 * calls after the first do nothing.
 */
package com.youku.youkulive.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.youkulive.weex.modules.YKLSAlertModule;
import com.youku.youkulive.weex.modules.YKLSShare;
import com.youku.youkulive.weex.modules.YKLSStream;
import com.youku.youkulive.weex.modules.YKLSToolBar;
import com.youku.youkulive.weex.modules.YKLSUser;

public class YKLSWeex {

    private static boolean isInitialized = false;

    /**
     * registerModules catches WXException itself, so the flag is set even when a registration
     * fails. Modules after the failing one stay unregistered.
     */
    public static void registerAll() throws WXException {
        if (!isInitialized) {
            registerModules();
            isInitialized = true;
        }
    }

    private static void registerModules() throws WXException {
        try {
            WXSDKEngine.registerModule("ykls-user", YKLSUser.class);
            WXSDKEngine.registerModule("ykls-share", YKLSShare.class);
            WXSDKEngine.registerModule("ykls-stream",YKLSStream.class);
            WXSDKEngine.registerModule("ykls-toolBar", YKLSToolBar.class);
            WXSDKEngine.registerModule("dago-alert", YKLSAlertModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
