// Stand-in for com.alibaba.weex.plugin.gcanvas.WXGCanvasLigntningComponent (GCanvas for Weex): the canvas component, an empty view here
package com.alibaba.weex.plugin.gcanvas;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class WXGCanvasLigntningComponent extends WXComponent<View> {
    public WXGCanvasLigntningComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected View initComponentHostView(Context context) {
        return new View(context);
    }
}
