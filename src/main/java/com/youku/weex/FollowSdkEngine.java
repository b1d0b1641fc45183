/*
 * Registers SubscribeWeexModule with Weex under the module name "FollowSDK", passing the class
 * itself rather than a factory.
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.phone.weex.SubscribeWeexModule;

public class FollowSdkEngine {

    public static void registerModulesAndComponents() throws WXException {
        //Module
        WXSDKEngine.registerModule("FollowSDK", SubscribeWeexModule.class);
    }

}
