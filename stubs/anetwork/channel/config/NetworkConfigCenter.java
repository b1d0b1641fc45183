// Stand-in for anetwork.channel.config.NetworkConfigCenter (outside SDK; only what the app calls).
package anetwork.channel.config;

public class NetworkConfigCenter {
}
