// Stand-in for anetwork.channel.monitor.Monitor (outside SDK; only what the app calls).
package anetwork.channel.monitor;

import anetwork.channel.monitor.speed.NetworkSpeed;

/** Network quality monitor; this stand-in samples no traffic, so it never reports the network as slow. */
public class Monitor {
    public static NetworkSpeed getNetworkSpeed() {
        return NetworkSpeed.Fast;
    }
}
