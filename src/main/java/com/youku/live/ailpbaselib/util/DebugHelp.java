/*
 * Reports whether the running app is a debug build by reflectively reading the DEBUG field of the
 * current package's BuildConfig class, and caches the answer in a static Boolean.
 */
package com.youku.live.ailpbaselib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DebugHelp {
    // 缓存结果
    public static Boolean sDebug = null;

    /**
     * 判断应用是否是debug版本，判断依据是列名为DEBUG字段的值<br/>
     * 通过反射机制实现解耦
     *
     * @return boolean
     */
    public static boolean isDebugBuild() {
        if (sDebug == null) {
            try {
                final Class<?> activityThread = Class.forName("android.app.ActivityThread");
                final Method method = activityThread.getMethod("currentPackageName");
                // currentPackageName is a static method, so it is invoked with a null receiver and
                // no arguments.
                final String packageName = (String)method.invoke(null, (Object[]) null);
                final Class<?> buildConfig = Class.forName(packageName + ".BuildConfig");
                final Field DEBUG = buildConfig.getField("DEBUG");
                DEBUG.setAccessible(true);
                sDebug = DEBUG.getBoolean("true");
            } catch (final Throwable t) {
                final String message = t.getMessage();
                if (message != null && !message.contains("BuildConfig")) {
                }
                // Any failure, such as a missing BuildConfig class or DEBUG field, is cached as
                // false, so the lookup is not retried.
                sDebug = false;
            }
        }
        return sDebug;
    }

}
