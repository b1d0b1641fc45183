// Stand-in for com.taobao.weex.ui.ExternalLoaderModuleFactory (Weex SDK): a module whose class the class loader adapter finds when first used
package com.taobao.weex.ui;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.ModuleFactory;
import com.taobao.weex.common.WXModule;

/**
 * Each buildInstance looks the class up anew and calls its no-argument constructor, throwing
 * ClassNotFoundException if absent.
 */
public class ExternalLoaderModuleFactory implements ModuleFactory {
    private final String mBundleName;
    private final String mName;
    private final String[] mMethods;

    public ExternalLoaderModuleFactory(String bundleName, String[] methods) {
        this(bundleName, bundleName, methods);
    }

    public ExternalLoaderModuleFactory(String bundleName, String name, String[] methods) {
        mBundleName = bundleName;
        mName = name;
        mMethods = methods;
    }

    public String[] getMethods() {
        return mMethods;
    }

    @Override
    public WXModule buildInstance() throws Exception {
        Class<? extends WXModule> clz = WXSDKEngine.getClassLoaderAdapter().getModuleClass(mName, mBundleName, WXEnvironment.getApplication());
        if (clz == null) {
            throw new ClassNotFoundException(mName);
        }
        return clz.newInstance();
    }
}
