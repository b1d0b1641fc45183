package com.youku.live.dsl;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator of the live library. The implementation of an interface IXxx is the class
 * IXxxImp beside it (IXxxInterface: IXxxImp), else its no-op IXxxVirtualImp; one instance each,
 * made on first use. getService returns null when neither class is in the app.
 */
public class Dsl {
    private static Context sContext;
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    public static void initWithContext(Context context) {
        sContext = context;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = sServices.get(clazz);
        if (service == null) {
            synchronized (sServices) {
                service = sServices.get(clazz);
                if (service == null) {
                    service = create(clazz);
                    if (service != null) {
                        sServices.put(clazz, service);
                    }
                }
            }
        }
        return (T) service;
    }

    private static Object create(Class<?> clazz) {
        String name = clazz.getName();
        String base = name.endsWith("Interface") ? name.substring(0, name.length() - "Interface".length()) : name;
        for (String candidate : new String[]{base + "Imp", name + "VirtualImp"}) {
            try {
                Class<?> impl = Class.forName(candidate, true, Dsl.class.getClassLoader());
                if (clazz.isAssignableFrom(impl)) {
                    return impl.newInstance();
                }
            } catch (ClassNotFoundException e) {
                // not in the app: try the next one
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
