// Stand-in for the network library's monitor holder.
package anet.channel.appmonitor;

public class AppMonitor {
    private static volatile IAppMonitor instance;

    public static void setInstance(IAppMonitor monitor) {
        instance = monitor;
    }

    public static IAppMonitor getInstance() {
        return instance;
    }
}
