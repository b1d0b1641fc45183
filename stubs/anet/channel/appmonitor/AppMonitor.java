// Stand-in for anet.channel.appmonitor.AppMonitor (outside SDK; only what the app calls).
package anet.channel.appmonitor;

public class AppMonitor {
}
