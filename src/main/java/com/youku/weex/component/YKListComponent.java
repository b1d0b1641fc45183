/*
 * Backs a Weex container with a vertical LinearLayout, so the child views the engine adds are
 * stacked top to bottom in the order they are inserted.
 */
package com.youku.weex.component;

import android.content.Context;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The pages' "list" and "vlist": their cells one under the other.
 */
public class YKListComponent extends WXVContainer<LinearLayout> {

    public YKListComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(Context context) {
        LinearLayout list = new LinearLayout(context);
        // A LinearLayout is horizontal by default, so without this line the cells would sit side
        // by side in one row.
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }
}
