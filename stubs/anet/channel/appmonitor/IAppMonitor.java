// Stand-in for the network library's monitor hook.
package anet.channel.appmonitor;

public interface IAppMonitor {
}
