package com.youku.middlewareservice.provider.config;

/**
 * Static front for OnePCacheProvider (the pre-downloaded resource cache). Until inject succeeds,
 * getCache returns null.
 */
public class OnePCacheProviderProxy {
    private static OnePCacheProvider sProxy;

    public static void inject(Class clazz) {
        if (null == sProxy && OnePCacheProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (OnePCacheProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static OnePCacheProvider getProxy() {
        return sProxy;
    }

    /** The local path of url's cached copy, or null. */
    public static String getCache(String url) {
        return null == sProxy ? null : sProxy.getCache(url);
    }
}
