package com.youku.laifeng.baselib.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the services the host app provides to the Laifeng libraries, by interface.
 */
public class LaifengService {
    private static final ConcurrentHashMap<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> clazz, T impl) {
        if (impl == null) {
            sServices.remove(clazz);
        } else {
            sServices.put(clazz, impl);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) sServices.get(clazz);
    }
}
