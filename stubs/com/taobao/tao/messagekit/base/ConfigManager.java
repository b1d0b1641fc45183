// Stand-in for the message kit's remote config hook.
package com.taobao.tao.messagekit.base;

public class ConfigManager {
    private static volatile IRemoteConfig remoteConfig;

    public interface IRemoteConfig {
        String getConfig(String namespace, String key, String defaultValue);

        long getServerTime();
    }

    public static void setRemoteConfig(IRemoteConfig config) {
        remoteConfig = config;
    }
}
