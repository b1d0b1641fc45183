/*
 * Forwards map augmentation, string splitting and AB lookups to one provider created by inject;
 * every wrapper returns null while no provider is set.
 */
package com.youku.middlewareservice.provider.youku.nobel;

import java.util.List;
import java.util.Map;

public class NobelSDKProviderProxy {
    private static NobelSDKProvider sProxy;

    public static void inject(Class clazz) {
        if (null == sProxy && NobelSDKProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (NobelSDKProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static NobelSDKProvider getProxy() {
        return sProxy;
    }

    public static Map<String, String> addUtparam(Map<String, String> map) {
        return null == sProxy ? null : sProxy.addUtparam(map);
    }
    /**
     * Splitting also goes through the provider: with none injected this returns null instead of a
     * list, so callers must null-check before iterating.
     */
    public static List<String> split(String str, String tag) {
        return null == sProxy ? null : sProxy.split(str, tag);
    }
    public static String hitAB(String abName) {
        return null == sProxy ? null : sProxy.hitAB(abName);
    }
}
