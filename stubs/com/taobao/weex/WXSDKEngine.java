// Stand-in for com.taobao.weex.WXSDKEngine (Weex SDK): keeps module and component registrations; no JS engine runs here
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.bridge.ModuleFactory;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.IFComponentHolder;
import com.taobao.weex.ui.SimpleComponentHolder;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static volatile boolean sInit;
    private static final Map<String, IFComponentHolder> sComponents = new ConcurrentHashMap<>();
    private static IActivityNavBarSetter sNavBarSetter;

    public static boolean isInitialized() {
        return sInit;
    }

    /**
     * Unlike Weex, whose isInitialized turns true only once its JS framework has started, this
     * stub marks the engine initialized at once and starts no JS framework.
     */
    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().setInitConfig(config);
        sInit = true;
    }

    public static void reload() {
        for (WXSDKInstance instance : WXSDKManager.getInstance().getAllInstanceMap().values()) {
            instance.reload();
        }
    }

    public static boolean registerModule(String name, Class<? extends WXModule> clazz) throws WXException {
        return registerModule(name, clazz, false);
    }

    public static boolean registerModule(String name, final Class<? extends WXModule> clazz, boolean global) throws WXException {
        if (clazz == null) {
            return false;
        }
        return registerModuleWithFactory(name, new ModuleFactory() {
            @Override
            public WXModule buildInstance() throws Exception {
                return clazz.newInstance();
            }
        }, global);
    }

    public static boolean registerModule(String name, ModuleFactory factory, boolean global) throws WXException {
        return registerModuleWithFactory(name, factory, global);
    }

    public static boolean registerModuleWithFactory(String name, ModuleFactory factory, boolean global) throws WXException {
        if (name == null || factory == null) {
            throw new WXException("module name or factory is null");
        }
        return WXModuleManager.registerModule(name, factory, global);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        return registerComponent(type, clazz, true);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz, boolean appendTree) throws WXException {
        return registerComponent(clazz, appendTree, type);
    }

    public static boolean registerComponent(Class<? extends WXComponent> clazz, boolean appendTree, String... names) throws WXException {
        if (clazz == null) {
            return false;
        }
        return registerComponent(new SimpleComponentHolder(clazz), appendTree, names);
    }

    public static boolean registerComponent(IFComponentHolder holder, boolean appendTree, String... names) throws WXException {
        if (holder == null || names == null || names.length == 0) {
            throw new WXException("component holder or name is missing");
        }
        // Each name is only put in a local map and appendTree is ignored, while Weex also sends
        // the component's registration, with that flag, to its JS framework.
        for (String name : names) {
            sComponents.put(name, holder);
        }
        return true;
    }

    /** The registration made for a component type, or null. */
    public static IFComponentHolder getComponentHolder(String type) {
        return type == null ? null : sComponents.get(type);
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        sNavBarSetter = setter;
    }

    public static IWXStorageAdapter getIWXStorageAdapter() {
        return WXSDKManager.getInstance().getIWXStorageAdapter();
    }

    public static ClassLoaderAdapter getClassLoaderAdapter() {
        return WXSDKManager.getInstance().getClassLoaderAdapter();
    }
}
