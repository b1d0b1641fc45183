/*
 * Holds one AtlasProvider created by reflection and forwards clearActivityStack to it; getProxy
 * returns null until injection succeeds.
 */
package com.youku.middlewareservice.provider;

/**
 * Static front for AtlasProvider (the bundle host). Until inject succeeds, calls do nothing.
 */
public class AtlasProviderProxy {
    private static AtlasProvider sProxy;

    public static void inject(Class clazz) {
        // Only the first successful inject counts, and a class that does not implement
        // AtlasProvider is ignored. If construction fails (newInstance needs an accessible
        // no-argument constructor), the field stays null, so a later inject can try again.
        if (null == sProxy && AtlasProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (AtlasProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static AtlasProvider getProxy() {
        return sProxy;
    }

    public static void clearActivityStack() {
        if (null != sProxy) {
            sProxy.clearActivityStack();
        }
    }
}
