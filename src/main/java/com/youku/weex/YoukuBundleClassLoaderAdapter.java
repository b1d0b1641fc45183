/*
 * Resolves Weex module and component classes that live outside the main class loader, by asking
 * in-app services for them before falling back to the superclass lookup. Each request tries the
 * short name first, then the class name, and then calls super. An external lookup queries the
 * package manager for a service in the app's own package whose intent action equals the requested
 * string. It then loads that service's class through RuntimeVariables.delegateClassLoader,
 * instantiates it as a getter and asks it for the class. A found class has its loader registered
 * with Atlas as a runtime dependency of the caller's loader; when
 * RuntimeVariables.androidApplication is null, only the superclass path is used.
 */
package com.youku.weex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.IExternalComponentGetter;
import com.taobao.weex.ui.IExternalModuleGetter;
import com.taobao.weex.ui.component.WXComponent;

import java.util.List;

public class YoukuBundleClassLoaderAdapter extends ClassLoaderAdapter {

    @Override
    public Class<? extends WXModule> getModuleClass(String name, String className, Context ctx) {
        Class<? extends WXModule> moduleClazz = null;
        // The name is tried before className, so a service registered under the short name shadows
        // one registered under the full class name.
        moduleClazz = getExternalModuleClass(name, ctx);
        if (moduleClazz != null) {
            return moduleClazz;
        }
        moduleClazz = getExternalModuleClass(className, ctx);
        if (moduleClazz != null) {
            return moduleClazz;
        }
        // Reached only when neither string matched a service or the external lookup failed.
        return super.getModuleClass(name, className, ctx);
    }

    @Override
    public Class<? extends WXComponent> getComponentClass(String name, String className, WXSDKInstance instance) {
        Class<? extends WXComponent> componentClazz = null;
        componentClazz = getExternalComponentClass(name, instance);
        if (componentClazz != null) {
            return componentClazz;
        }
        componentClazz = getExternalComponentClass(className, instance);
        if (componentClazz != null) {
            return componentClazz;
        }
        return super.getComponentClass(name, className, instance);
    }

    private Class<? extends WXComponent> getExternalComponentClass(String type, WXSDKInstance instance) {
        // A null application or empty type skips the query and returns null, which sends the
        // caller on to its next lookup.
        if (RuntimeVariables.androidApplication != null && !TextUtils.isEmpty(type)) {
            Intent intent = new Intent(type);
            // Restricting the intent to this package means only services declared by this app can
            // match.
            intent.setPackage(RuntimeVariables.androidApplication.getPackageName());
            List<ResolveInfo> resolveInfos = RuntimeVariables.androidApplication.getPackageManager().queryIntentServices(intent, 4);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                // Only the first resolved service is used; any further services for the same
                // action are ignored.
                ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                if (serviceInfo != null && serviceInfo.name != null) {
                    try {
                        // The service class needs a public no-argument constructor and must
                        // implement IExternalComponentGetter; otherwise the resulting error is
                        // caught below and null is returned.
                        Class<?> delegateServiceClazz = RuntimeVariables.delegateClassLoader.loadClass(serviceInfo.name);
                        IExternalComponentGetter service = (IExternalComponentGetter) delegateServiceClazz.newInstance();
                        Class<? extends WXComponent> componentClazz = service.getExternalComponentClass(type, instance);
                        // Registers that the instance context's class loader depends on the
                        // component's loader. A failure here is logged and the class is still
                        // returned; if the getter returned null, the exception is caught here too
                        // and null comes back, so the caller falls back.
                        try {
                            //A depends on B.     A's classloader.requestRuntimeDependency(A.class.getClassLoader(), B.class.getClassLoader())
                            Atlas.getInstance().requestRuntimeDependency(instance.getContext().getClass().getClassLoader(), componentClazz.getClassLoader(), true);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                        return componentClazz;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mirrors getExternalComponentClass for modules, taking the dependent class loader from the
     * Context's class; each failed check returns null explicitly.
     */
    private Class<? extends WXModule> getExternalModuleClass(String type, Context context) {
        if (RuntimeVariables.androidApplication != null && !TextUtils.isEmpty(type)) {
            Intent intent = new Intent(type);
            intent.setPackage(RuntimeVariables.androidApplication.getPackageName());
            List<ResolveInfo> resinfo = RuntimeVariables.androidApplication.getPackageManager().queryIntentServices(intent, 4);
            if (resinfo != null && !resinfo.isEmpty()) {
                ResolveInfo info = resinfo.get(0);
                ServiceInfo serviceInfo = info.serviceInfo;
                if (serviceInfo != null && serviceInfo.name != null) {
                    try {
                        Class<?> delegateServiceClazz = RuntimeVariables.delegateClassLoader.loadClass(serviceInfo.name);
                        IExternalModuleGetter service = (IExternalModuleGetter) delegateServiceClazz.newInstance();
                        Class<? extends WXModule> moduleClazz = service.getExternalModuleClass(type, context);
                        try {
                            //A depends on B.     A's classloader.requestRuntimeDependency(A.class.getClassLoader(), B.class.getClassLoader())
                            Atlas.getInstance().requestRuntimeDependency(context.getClass().getClassLoader(), moduleClazz.getClassLoader(), true);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                        return moduleClazz;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }

    }
}
