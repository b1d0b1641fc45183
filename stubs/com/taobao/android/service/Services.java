// Stand-in for com.taobao.android.service.Services (remote service binder): no bundle services are installed here, so none is found
package com.taobao.android.service;

import android.content.Context;

public class Services {
    private static ClassLoader sClassLoader;

    /** The class loader service interfaces are looked up with. */
    public static void setSystemClassloader(ClassLoader classLoader) {
        sClassLoader = classLoader;
    }

    public static <T> T get(Context context, Class<T> clazz) {
        return null;
    }
}
