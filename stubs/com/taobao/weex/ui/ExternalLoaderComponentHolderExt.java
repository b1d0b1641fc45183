// Stand-in for com.taobao.weex.ui.ExternalLoaderComponentHolderExt (Weex SDK): a component whose class the class loader adapter finds when first used
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Looks the class up on every createInstance through the engine's class loader adapter, throws
 * ClassNotFoundException when absent, then builds it as SimpleComponentHolder does.
 */
public class ExternalLoaderComponentHolderExt implements IFComponentHolder {
    private final String mBundleName;
    private final String mName;
    private final String[] mMethods;

    public ExternalLoaderComponentHolderExt(String bundleName) {
        this(bundleName, bundleName, new String[0]);
    }

    public ExternalLoaderComponentHolderExt(String bundleName, String name) {
        this(bundleName, name, new String[0]);
    }

    public ExternalLoaderComponentHolderExt(String bundleName, String name, String[] methods) {
        mBundleName = bundleName;
        mName = name;
        mMethods = methods;
    }

    public String[] getMethods() {
        return mMethods;
    }

    @Override
    public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws Exception {
        Class<? extends WXComponent> clz = WXSDKEngine.getClassLoaderAdapter().getComponentClass(mName, mBundleName, instance);
        if (clz == null) {
            throw new ClassNotFoundException(mName);
        }
        return SimpleComponentHolder.create(clz, instance, parent, data);
    }
}
