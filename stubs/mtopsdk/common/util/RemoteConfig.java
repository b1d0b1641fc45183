// Stand-in for the MTop SDK's remote switches (values the app sets from its own config).
package mtopsdk.common.util;

public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public long apiLockInterval;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
