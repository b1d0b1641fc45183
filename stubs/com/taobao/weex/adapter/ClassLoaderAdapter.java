// Stand-in for com.taobao.weex.adapter.ClassLoaderAdapter (Weex SDK): finds module and component classes by name
package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

/**
 * Loads className uninitialised from the context's loader, else this class's; null if it fails or
 * isn't the wanted type.
 */
public class ClassLoaderAdapter {
    public Class<? extends WXModule> getModuleClass(String name, String className, Context context) {
        return load(className, context == null ? null : context.getClassLoader(), WXModule.class);
    }

    public Class<? extends WXComponent> getComponentClass(String name, String className, WXSDKInstance instance) {
        Context context = instance == null ? null : instance.getContext();
        return load(className, context == null ? null : context.getClassLoader(), WXComponent.class);
    }

    private static <T> Class<? extends T> load(String className, ClassLoader loader, Class<T> type) {
        try {
            Class<?> c = Class.forName(className, false, loader != null ? loader : ClassLoaderAdapter.class.getClassLoader());
            return type.isAssignableFrom(c) ? c.asSubclass(type) : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
