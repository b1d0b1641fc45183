// Stand-in for com.taobao.weex.bridge.WXModuleManager (Weex SDK): builds a page's modules and calls their @JSMethod methods by name
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXModuleManager {
    private static final Map<String, ModuleFactory> sModuleFactoryMap = new ConcurrentHashMap<>();
    /** instance id -> module name -> module */
    private static Map<String, Map<String, WXModule>> sInstanceModuleMap = new ConcurrentHashMap<>();

    /**
     * The global flag is ignored and true is returned every time, so each page builds its own
     * instance; in the Weex SDK a global module is built once and shared by all pages, and a null
     * name or factory makes registration return false.
     */
    public static boolean registerModule(String name, ModuleFactory factory, boolean global) {
        sModuleFactoryMap.put(name, factory);
        return true;
    }

    /** The page's instance of a registered module, built on first use. */
    public static WXModule findModule(String instanceId, String moduleName, WXSDKInstance instance) throws Exception {
        Map<String, WXModule> modules = sInstanceModuleMap.get(instanceId);
        if (modules == null) {
            modules = new ConcurrentHashMap<>();
            sInstanceModuleMap.put(instanceId, modules);
        }
        WXModule module = modules.get(moduleName);
        if (module == null) {
            ModuleFactory factory = sModuleFactoryMap.get(moduleName);
            if (factory == null) {
                return null;
            }
            module = factory.buildInstance();
            module.mWXSDKInstance = instance;
            module.setModuleName(moduleName);
            modules.put(moduleName, module);
        }
        return module;
    }

    /**
     * Calls a module's method the page named, converting each argument to the parameter's type
     * (a JSCallback argument is passed as it is). Returns what the method returns.
     */
    public static Object callModuleMethod(String instanceId, String moduleName, String methodName, JSONArray args) throws Exception {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        WXValidateProcessor processor = WXSDKManager.getInstance().getValidateProcessor();
        if (processor != null && instance != null && processor.needValidate(instance.getBundleUrl())) {
            WXValidateProcessor.WXModuleValidateResult result = processor.onModuleValidate(instance, moduleName, methodName, args, null);
            if (result == null || !result.isSuccess) {
                return null;
            }
        }
        WXModule module = findModule(instanceId, moduleName, instance);
        if (module == null) {
            throw new IllegalArgumentException("module not registered: " + moduleName);
        }
        Method method = findMethod(module.getClass(), methodName);
        if (method == null) {
            throw new NoSuchMethodException(moduleName + "." + methodName);
        }
        return method.invoke(module, convertArgs(method, args));
    }

    static Method findMethod(Class<?> clz, String name) {
        for (Method m : clz.getMethods()) {
            JSMethod js = m.getAnnotation(JSMethod.class);
            if (js != null) {
                String alias = JSMethod.NOT_SET.equals(js.alias()) ? m.getName() : js.alias();
                if (alias.equals(name)) {
                    return m;
                }
            } else if (m.getAnnotation(WXModuleAnno.class) != null && m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /** Converts the page's arguments to the method's parameter types. */
    public static Object[] convertArgs(Method method, JSONArray args) {
        Type[] types = method.getGenericParameterTypes();
        Class<?>[] classes = method.getParameterTypes();
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object a = args == null || i >= args.size() ? null : args.get(i);
            if (a == null || classes[i].isInstance(a)) {
                out[i] = a == null && classes[i].isPrimitive() ? JSON.parseObject("0", types[i]) : a;
                if (classes[i] == boolean.class && a == null) {
                    out[i] = false;
                }
            } else {
                out[i] = JSON.parseObject(a instanceof String && classes[i] != String.class ? (String) a : JSON.toJSONString(a), types[i]);
            }
        }
        return out;
    }

    /** Drops a page's modules, destroying those that ask for it. */
    public static void destroyInstanceModules(String instanceId) {
        Map<String, WXModule> modules = sInstanceModuleMap.remove(instanceId);
        if (modules != null) {
            for (WXModule m : modules.values()) {
                if (m instanceof Destroyable) {
                    ((Destroyable) m).destroy();
                }
            }
        }
    }

    public static Iterable<WXModule> getInstanceModules(String instanceId) {
        Map<String, WXModule> modules = sInstanceModuleMap.get(instanceId);
        return modules == null ? java.util.Collections.<WXModule>emptyList() : modules.values();
    }
}
