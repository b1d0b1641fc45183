/*
 * Finds the first type argument of a class's direct generic superclass, so for Foo extends
 * Base<String> it returns String.class. It falls back to Object.class when the superclass is not
 * parameterized, the index is out of range, or the argument is not a plain Class, such as
 * List<String> or a type variable.
 */
package com.youku.laifeng.sdk.baselib.support.http.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericsUtil {

    public static final Class getSuperClassGenricType(final Class clazz) {
        return getSuperClassGenricType(clazz, 0);
    }


    private static final Class getSuperClassGenricType(final Class clazz, final int index)
            throws IndexOutOfBoundsException {

        Type genType = clazz.getGenericSuperclass();

        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }

        return (Class) params[index];
    }
}
