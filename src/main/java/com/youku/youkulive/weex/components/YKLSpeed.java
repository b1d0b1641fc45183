/*
 * Registers a Weex component whose host view is a YKLSpeedView network diagnostics panel. All
 * behaviour lives in that view, which starts its checks when it is constructed.
 */
package com.youku.youkulive.weex.components;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class YKLSpeed extends WXComponent<YKLSpeedView> {

    private YKLSpeedView mYKLSpeedView = null;

    public YKLSpeed(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public YKLSpeed(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    /**
     * Constructing the view here starts the diagnostics run, because the view's constructor kicks
     * it off.
     */
    @Override
    protected YKLSpeedView initComponentHostView(@NonNull Context context) {

        YKLSpeedView view = mYKLSpeedView;
        if (view == null) {
            view = new YKLSpeedView(context);
        }
        return view;
    }
}
