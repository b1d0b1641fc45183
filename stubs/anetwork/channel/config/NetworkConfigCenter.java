// Stand-in for anetwork.channel.config.NetworkConfigCenter (outside SDK; only what the app calls).
package anetwork.channel.config;

public class NetworkConfigCenter {
    private static volatile boolean sSSLEnabled = true;
    private static volatile boolean sSpdyEnabled = true;
    private static volatile boolean sHttpsValidationEnabled = true;

    public static void setSSLEnabled(boolean enabled) {
        sSSLEnabled = enabled;
    }

    public static void setSpdyEnabled(boolean enabled) {
        sSpdyEnabled = enabled;
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
        sHttpsValidationEnabled = enabled;
    }
}
