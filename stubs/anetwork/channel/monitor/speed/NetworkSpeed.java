// Stand-in for anetwork.channel.monitor.speed.NetworkSpeed (outside SDK; only what the app calls).
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow, Fast
}
