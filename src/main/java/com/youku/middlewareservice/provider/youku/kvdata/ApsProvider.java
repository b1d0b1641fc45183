package com.youku.middlewareservice.provider.youku.kvdata;

import java.util.Map;

/**
 * What ApsProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface ApsProvider {
    String getConfig(String ns, String key, String def);

    Map getConfigs(String ns);

    boolean registerListener(String ns, IUpdateListenerInterface listener);

    boolean unregisterListener(String ns, IUpdateListenerInterface listener);
}
