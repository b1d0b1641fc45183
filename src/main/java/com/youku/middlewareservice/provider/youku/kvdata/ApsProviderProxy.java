/*
 * Forwards namespace-keyed config reads and update-listener registration to one provider created
 * by inject; until then reads return null and registration calls return false.
 */
package com.youku.middlewareservice.provider.youku.kvdata;

import java.util.Map;

public class ApsProviderProxy {
    private static ApsProvider sProxy;

    /**
     * Keeps only the first class that implements ApsProvider and instantiates without throwing.
     */
    public static void inject(Class clazz) {
        if (null == sProxy && ApsProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (ApsProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static ApsProvider getProxy() {
        return sProxy;
    }

    public static String getConfig(String ns, String key, String def) {
        return null == sProxy ? null : sProxy.getConfig(ns, key, def);
    }
    public static Map getConfigs(String ns) {
        return null == sProxy ? null : sProxy.getConfigs(ns);
    }
    /**
     * A false result means either that no provider is set or that the provider returned false; the
     * two cases look the same.
     */
    public static boolean registerListener(String ns, IUpdateListenerInterface listener) {
        return null == sProxy ? false : sProxy.registerListener(ns, listener);
    }
    public static boolean unregisterListener(String ns, IUpdateListenerInterface listener) {
        return null == sProxy ? false : sProxy.unregisterListener(ns, listener);
    }
}
