// Stand-in for the network library's per-host protocol strategy (plain: okhttp picks the protocol).
package anet.channel.strategy;

public class StrategyTemplate {
    private static final StrategyTemplate INSTANCE = new StrategyTemplate();

    public static StrategyTemplate getInstance() {
        return INSTANCE;
    }

    public void registerConnProtocol(String host, ConnProtocol protocol) {
    }
}
