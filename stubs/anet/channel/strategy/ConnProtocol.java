// Stand-in for the network library's connection protocol description.
package anet.channel.strategy;

public class ConnProtocol {
    public final String protocol;

    private ConnProtocol(String protocol) {
        this.protocol = protocol;
    }

    public static ConnProtocol valueOf(String protocol, String rtt, String publicKey, boolean isHttp) {
        return new ConnProtocol(protocol);
    }
}
