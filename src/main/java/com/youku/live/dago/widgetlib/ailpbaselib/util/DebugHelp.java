/*
 * Works out once whether the running app is a debug build by reading its generated
 * BuildConfig.DEBUG through reflection. The answer is cached in a shared static field.
 */
package com.youku.live.dago.widgetlib.ailpbaselib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DebugHelp {
    /**
     * Null until the first isDebugBuild call; being public, a value set beforehand skips the
     * lookup entirely.
     */
    public static Boolean sDebug = null;

    // Reads the host app's BuildConfig.DEBUG via reflection; falls back to false on any failure.
    public static boolean isDebugBuild() {
        // Only the first call does reflection; later calls return the cached value.
        if (sDebug == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getMethod("currentPackageName", new Class<?>[0]);
                String packageName = (String) method.invoke(null, new Object[0]);
                Class<?> buildconfigClass = Class.forName(packageName + ".BuildConfig");
                Field DEBUG = buildconfigClass.getField("DEBUG");
                DEBUG.setAccessible(true);
                // DEBUG is static, so the object argument is ignored.
                sDebug = DEBUG.getBoolean("true");
            } catch (Throwable t) {
                String error = t.getMessage();
                if (error != null && !error.contains("BuildConfig")) {
                }
                // Failures also cache false, so the lookup is never retried.
                sDebug = false;
            }
        }
        return sDebug;
    }
}
