/*
 * Shows the page's "value" attribute as styled text. Html.fromHtml parses the string as HTML, and
 * the resulting spans are set on a plain TextView host.
 */
package com.youku.weex.component.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "yk-rich-text": text with markup (bold, colours, links) shown as styled text.
 */
public class RichText extends WXComponent<TextView> {

    public RichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        return new TextView(context);
    }

    @WXComponentProp(name = "value")
    public void setValue(String value) {
        if (getHostView() != null) {
            // A null value clears the text instead of reaching Html.fromHtml; for example
            // "<b>Hi</b>" shows a bold "Hi".
            getHostView().setText(value == null ? "" : Html.fromHtml(value));
        }
    }
}
