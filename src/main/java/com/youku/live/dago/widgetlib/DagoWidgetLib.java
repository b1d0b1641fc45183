package com.youku.live.dago.widgetlib;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.live.dago.widgetlib.module.DagoExchargeAuthorizeModule;
import com.youku.live.dago.widgetlib.module.DagoExchargeRechargeModule;
import com.youku.live.dago.widgetlib.module.YKLVirtualCoinsModule;

/**
 * Registers the weex modules of the dago widget library; IDagoManangerImp calls it once at start-up
 * (DagoSDK.registerAll). The link-mic parts are registered by DagoPGCPlaybackSDK.
 */
public class DagoWidgetLib {

    public static void registerAll(Application app) {
        try {
            WXSDKEngine.registerModule("dago-excharge-authorize", DagoExchargeAuthorizeModule.class);
            WXSDKEngine.registerModule("dago-excharge-recharge", DagoExchargeRechargeModule.class);
            WXSDKEngine.registerModule("ykl-virtual-coins", YKLVirtualCoinsModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
