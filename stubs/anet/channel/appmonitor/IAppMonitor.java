// Stand-in for anet.channel.appmonitor.IAppMonitor (outside SDK; only what the app calls): where the network SDK's statistics go.
package anet.channel.appmonitor;

public interface IAppMonitor {
    void commitCount(String module, String point, String arg, double value);
}
