// Stand-in for the network library's DNS prefetch list (plain: hosts are resolved when used).
package anet.channel.strategy.dispatch;

import java.util.List;

public class HttpDispatcher {
    private static final HttpDispatcher INSTANCE = new HttpDispatcher();

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public void addHosts(List<String> hosts) {
    }
}
