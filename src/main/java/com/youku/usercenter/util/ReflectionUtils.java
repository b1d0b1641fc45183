/*
 * Both helpers look up a member declared on the named class itself, not an inherited one, open it
 * with setAccessible, and act on it as a static member by passing a null receiver. Any exception
 * is logged as a warning.
 */
package com.youku.usercenter.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls into classes that may be absent from the build, by name; a missing class or member is only
 * logged.
 */
public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] params) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            // Returns the method's result, boxed for primitives, or null for a void method and on
            // any failure, so a caller cannot tell a null result from an error.
            return method.invoke(null, params);
        } catch (Exception e) {
            Log.w(TAG, "invokeStaticMethod " + className + "." + methodName + ": " + e);
            return null;
        }
    }

    public static void setStaticProperty(String className, String fieldName, String value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            Log.w(TAG, "setStaticProperty " + className + "." + fieldName + ": " + e);
        }
    }
}
