// Stand-in for anetwork.channel.monitor.Monitor (outside SDK; only what the app calls).
package anetwork.channel.monitor;

public class Monitor {
}
