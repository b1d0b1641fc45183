package com.youku.weex.component;

import android.content.Context;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "list" and "vlist" tags of Weex pages: the page's cells stacked one under another.
 */
public class YKListComponent extends WXVContainer<LinearLayout> {

    public YKListComponent(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }
}
