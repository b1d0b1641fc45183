/*
 * Adds no behavior of its own: it takes the vertical LinearLayout host from YKListComponent, so
 * its cells lay out exactly as in the base list.
 */
package com.youku.weex.component.list;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.weex.component.YKListComponent;

/**
 * "pw-list" and "pw-vlist": the Youku list for the PW pages.
 */
public class WXListComponentExt extends YKListComponent {

    public WXListComponentExt(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }
}
