/*
 * Works out once whether the running app is a debug build and caches the answer for the process.
 * isDebugBuild gets the current package name from ActivityThread by reflection, loads that
 * package's BuildConfig class and reads its static DEBUG field. Any failure, such as a BuildConfig
 * under a different package name, yields false.
 */
package com.youku.youkulive.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DebugHelp {

    private static Boolean sDebug = null;

    public static boolean isDebugBuild() {
        if (sDebug == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentPackage = activityThread.getMethod("currentPackageName");

                String packageName = (String) currentPackage.invoke(null);
                Class<?> buildConfig = Class.forName(packageName + ".BuildConfig");

                Field DEBUG = buildConfig.getField("DEBUG");
                DEBUG.setAccessible(true);

                // DEBUG is static, so the argument given to getBoolean is ignored.
                sDebug = DEBUG.getBoolean("true");
            } catch (Throwable t) {
                String errorMsg = t.getMessage();
                if (errorMsg != null) {
                    if (errorMsg.contains("BuildConfig")) {
                        // Ignore
                    } else {
                        //Ignore
                    }
                }
                sDebug = false;
            }
        }

        return sDebug;
    }


}
