// Stand-in for the network library's protocol switches (plain: okhttp picks the protocol; the switches are accepted).
package anetwork.channel.config;

public class NetworkConfigCenter {
    public static void setSSLEnabled(boolean enabled) {
    }

    public static void setSpdyEnabled(boolean enabled) {
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
    }
}
