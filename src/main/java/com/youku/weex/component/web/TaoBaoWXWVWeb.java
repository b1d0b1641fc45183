package com.youku.weex.component.web;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "taobaoweb": the pages' web component for shop pages; it is the Youku web component.
 */
public class TaoBaoWXWVWeb extends YKWXWVWeb {

    public TaoBaoWXWVWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }
}
