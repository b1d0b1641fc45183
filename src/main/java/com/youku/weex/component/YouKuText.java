/*
 * Shows a Weex text node as a plain Android TextView and copies the "value" property into it
 * whenever the engine applies that property.
 */
package com.youku.weex.component;

import android.content.Context;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The pages' "text": a plain text view showing its value.
 */
public class YouKuText extends WXComponent<TextView> {

    public YouKuText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        return new TextView(context);
    }

    @WXComponentProp(name = "value")
    public void setValue(String value) {
        // The property can arrive while no host view exists. The value is then dropped, because it
        // is not kept in any field for later.
        if (getHostView() != null) {
            getHostView().setText(value);
        }
    }
}
