// Stand-in for the network library's long-lived session description (plain: no session is opened).
package anet.channel;

public class SessionInfo {
    final String host;

    private SessionInfo(String host) {
        this.host = host;
    }

    public static SessionInfo create(String host, boolean isKeepAlive, boolean isAccs, Object auth, Object dataFrameCb,
                                     Object heartbeat) {
        return new SessionInfo(host);
    }
}
