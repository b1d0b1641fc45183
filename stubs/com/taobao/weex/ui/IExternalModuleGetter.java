// Stand-in for com.taobao.weex.ui.IExternalModuleGetter (Weex SDK): a bundle's service that names a module class
package com.taobao.weex.ui;

import android.content.Context;

import com.taobao.weex.common.WXModule;

public interface IExternalModuleGetter {
    Class<? extends WXModule> getExternalModuleClass(String type, Context context);
}
