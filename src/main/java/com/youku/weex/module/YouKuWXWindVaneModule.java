/*
 * Extends the WindVane Weex module so that every construction first runs
 * WebViewUtils.initWindVane.
 */
package com.youku.weex.module;

import com.alibaba.aliweex.adapter.module.WXWindVaneModule;
import com.youku.interaction.utils.WebViewUtils;

/**
 *
 * YOKU weex module 扩展，用于初始化Windvane webview相关配置
 *
 */
public class YouKuWXWindVaneModule extends WXWindVaneModule {

    public YouKuWXWindVaneModule() {
        WebViewUtils.initWindVane();
    }
}
