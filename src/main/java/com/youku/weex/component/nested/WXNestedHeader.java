/*
 * A Weex container whose host view is a vertical LinearLayout, so its children stack top to bottom
 * in the order they are added.
 */
package com.youku.weex.component.nested;

import android.content.Context;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "nested-header": the part of a nested-parent that scrolls away first.
 */
public class WXNestedHeader extends WXVContainer<LinearLayout> {

    public WXNestedHeader(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // LinearLayout defaults to horizontal; without this line the children would sit side by
        // side.
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
