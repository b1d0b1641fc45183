package com.youku.weex.component.list;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.weex.component.YKListComponent;

/**
 * The "pw-list" and "pw-vlist" tags: the list of the "pw" pages, laid out like the "list" tag.
 */
public class WXListComponentExt extends YKListComponent {

    public WXListComponentExt(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }
}
