// Stand-in for com.alibaba.aliweex.AliWXSDKEngine (AliWeex): starts the Weex runtime with the adapters given to AliWeex
package com.alibaba.aliweex;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;

public class AliWXSDKEngine {
    public static void initSDKEngine() {
        AliWeex aliWeex = AliWeex.getInstance();
        AliWeex.Config config = aliWeex.getConfig();
        InitConfig.Builder builder = new InitConfig.Builder();
        if (config != null) {
            // Only three adapters reach Weex here; AliWeex also registers its modules and
            // components.
            builder.setImgAdapter(config.getImgLoaderAdapter()).setHttpAdapter(config.getHttpAdapter())
                    .setClassLoaderAdapter(config.getClassLoaderAdapter());
            if (config.getClassLoaderAdapter() != null) {
                WXSDKManager.getInstance().setClassLoaderAdapter(config.getClassLoaderAdapter());
            }
        }
        WXSDKEngine.initialize(aliWeex.getApplication(), builder.build());
    }
}
