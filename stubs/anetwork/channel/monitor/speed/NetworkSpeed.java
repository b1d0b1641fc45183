// Stand-in for the network library's speed classes.
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow, Fast
}
