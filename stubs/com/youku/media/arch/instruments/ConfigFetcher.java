// Stand-in for the Youku media config fetcher (com.youku.media.arch.instruments.ConfigFetcher): keeps the provider config is read from.
package com.youku.media.arch.instruments;

public class ConfigFetcher {
    public interface Provider {
        String getConfig(String namespace, String key, String def);
    }

    private static Provider sProvider;

    public static void init(Provider provider) {
        sProvider = provider;
    }

    public static String getConfig(String namespace, String key, String def) {
        return sProvider == null ? def : sProvider.getConfig(namespace, key, def);
    }
}
