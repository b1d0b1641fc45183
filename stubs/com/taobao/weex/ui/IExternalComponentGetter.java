// Stand-in for com.taobao.weex.ui.IExternalComponentGetter (Weex SDK): a bundle's service that names a component class
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

public interface IExternalComponentGetter {
    Class<? extends WXComponent> getExternalComponentClass(String type, WXSDKInstance instance);
}
