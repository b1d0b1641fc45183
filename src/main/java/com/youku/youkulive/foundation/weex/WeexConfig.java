/*
 * Initializes the plain Weex SDK engine with an InitConfig that holds image-loader and HTTP
 * adapters; unlike AliWeexConfig, it sets no app-name option and runs no registration hook.
 */
package com.youku.youkulive.foundation.weex;

import android.app.Application;

import com.alibaba.aliweex.adapter.adapter.WXHttpAdapter;
import com.alibaba.aliweex.adapter.adapter.WXImgLoaderAdapter;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;

public class WeexConfig {

    public static void initWeexConfig(Application app) {
        InitConfig config = new InitConfig.Builder()
                .setImgAdapter(new WXImgLoaderAdapter())
                .setHttpAdapter(new WXHttpAdapter())
                .build();
        WXSDKEngine.initialize(app, config);
    }
}
