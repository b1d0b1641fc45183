/*
 * A Weex container hosted by a FrameLayout. Its children share the same area, and each later child
 * is drawn above the earlier ones instead of being placed in a row or column.
 */
package com.youku.weex.component.list;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "pw-parallax": the parallax header of the PW lists, a frame for its children.
 */
public class WXParallaxExt extends WXVContainer<FrameLayout> {

    public WXParallaxExt(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
