package com.youku.weex.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;

/**
 * The "text" tag of Weex pages: a line of text with its colour, size and line limit.
 */
public class YouKuText extends WXComponent<TextView> {

    public YouKuText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        TextView textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @WXComponentProp(name = "value")
    public void setValue(String value) {
        if (getHostView() != null) {
            getHostView().setText(value);
        }
    }

    @WXComponentProp(name = "color")
    public void setColor(String color) {
        if (getHostView() != null && !TextUtils.isEmpty(color)) {
            getHostView().setTextColor(WXResourceUtils.getColor(color));
        }
    }

    @WXComponentProp(name = "fontSize")
    public void setFontSize(float size) {
        if (getHostView() != null && size > 0) {
            getHostView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @WXComponentProp(name = "lines")
    public void setLines(int lines) {
        if (getHostView() != null && lines > 0) {
            getHostView().setMaxLines(lines);
        }
    }
}
