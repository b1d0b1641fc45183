package com.youku.weex.component.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "yk-rich-text" tag: text given as HTML ("value"), with its styles and links.
 */
public class RichText extends WXComponent<TextView> {

    public RichText(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        TextView view = new TextView(context);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @WXComponentProp(name = "value")
    public void setValue(String html) {
        if (getHostView() != null) {
            getHostView().setText(html == null ? "" : Html.fromHtml(html));
        }
    }
}
