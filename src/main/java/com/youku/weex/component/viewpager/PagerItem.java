/*
 * A single page of the view pager: a FrameLayout container whose visibility the parent ViewPager
 * switches, while its own children overlap inside it.
 */
package com.youku.weex.component.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "yk-pager-item": one page of a "yk-viewpager".
 */
public class PagerItem extends WXVContainer<FrameLayout> {

    public PagerItem(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
