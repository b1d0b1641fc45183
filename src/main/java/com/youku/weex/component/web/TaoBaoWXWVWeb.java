package com.youku.weex.component.web;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "taobaoweb" tag: a web page inside a Weex page, with the behaviour of the "web" tag.
 */
public class TaoBaoWXWVWeb extends YKWXWVWeb {

    public TaoBaoWXWVWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }
}
