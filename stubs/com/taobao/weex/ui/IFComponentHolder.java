// Stand-in for com.taobao.weex.ui.IFComponentHolder (Weex SDK): builds a component of a registered type
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public interface IFComponentHolder {
    WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws Exception;
}
