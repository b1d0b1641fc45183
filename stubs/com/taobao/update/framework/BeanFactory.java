// Stand-in for com.taobao.update.framework.BeanFactory (outside SDK; only what the app calls).
package com.taobao.update.framework;

import java.util.HashMap;
import java.util.Map;

/** Registry of the update SDK's UI implementations, by name or by class. */
public class BeanFactory {
    private static final Map<String, Class<?>> BEANS = new HashMap<String, Class<?>>();

    public static void registerClass(Class<?> cls) {
        registerClass(cls.getName(), cls);
    }

    public static void registerClass(String name, Class<?> cls) {
        BEANS.put(name, cls);
    }
}
