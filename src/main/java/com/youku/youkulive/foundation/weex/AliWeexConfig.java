/*
 * Starts the Weex runtime through the AliWeex wrapper. It first records the app name as a custom
 * environment option, then initializes with image and HTTP adapters, starts the SDK engine, and
 * runs the project's registration hook last.
 */
package com.youku.youkulive.foundation.weex;

import android.app.Application;

import com.alibaba.aliweex.AliWXSDKEngine;
import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.adapter.adapter.WXHttpAdapter;
import com.taobao.weex.WXEnvironment;
import com.youku.weex.adapter.YKWXImageAdapter;
import com.youku.youkulive.foundation.R;

public class AliWeexConfig {

    public static void initAliWeexConfig(Application app) {
        // The name is read from a string resource, so it follows the device's current locale.
        WXEnvironment.addCustomOptions("appName", app.getResources().getString(R.string.app_name));
        AliWeex.getInstance()
                .initWithConfig(app,
                        new AliWeex.Config.Builder()
                        .setImgLoaderAdapter(new YKWXImageAdapter())
                        .setHttpAdapter(new WXHttpAdapter())
                        .build());
        AliWXSDKEngine.initSDKEngine();
        YoukuLiveWeexConfig.registerModulesAndComponents();
    }
}
