// Stand-in for anet.channel.appmonitor.AppMonitor (outside SDK; only what the app calls).
package anet.channel.appmonitor;

public class AppMonitor {
    private static volatile IAppMonitor sInstance;

    public static void setInstance(IAppMonitor monitor) {
        sInstance = monitor;
    }

    public static IAppMonitor getInstance() {
        return sInstance;
    }
}
