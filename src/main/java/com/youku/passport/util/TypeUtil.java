package com.youku.passport.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Finds the result type a callback or handler was declared with, and makes an empty result of it.
 */
public class TypeUtil {

    /**
     * The first type argument that aObject's class gives to the generic type aGeneric (an
     * interface it implements or a class it extends), or null.
     */
    public static Type getInterfaceType(Object aObject, Class<?> aGeneric) {
        if (aObject == null) {
            return null;
        }
        return find(aObject.getClass(), aGeneric);
    }

    private static Type find(Class<?> aClass, Class<?> aGeneric) {
        for (Class<?> c = aClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            Type found = match(sup, aGeneric);
            if (found != null) {
                return found;
            }
            for (Type t : c.getGenericInterfaces()) {
                found = match(t, aGeneric);
                if (found != null) {
                    return found;
                }
                Class<?> raw = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType()
                        : t instanceof Class ? (Class<?>) t : null;
                if (raw != null && raw != aGeneric) {
                    found = find(raw, aGeneric);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static Type match(Type aType, Class<?> aGeneric) {
        if (aType instanceof ParameterizedType && ((ParameterizedType) aType).getRawType() == aGeneric) {
            Type arg = ((ParameterizedType) aType).getActualTypeArguments()[0];
            if (arg instanceof TypeVariable) {
                Type[] bounds = ((TypeVariable<?>) arg).getBounds();
                return bounds.length > 0 ? bounds[0] : null;
            }
            return arg;
        }
        return null;
    }

    /**
     * A new, empty result of the type found by getInterfaceType, or null when it can't be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T initResult(Object aObject, Class<?> aGeneric) {
        Type type = getInterfaceType(aObject, aGeneric);
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (type instanceof Class) {
            try {
                return (T) ((Class<?>) type).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
