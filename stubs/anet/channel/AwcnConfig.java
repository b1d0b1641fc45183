// Stand-in for anet.channel.AwcnConfig (outside SDK; only what the app calls).
package anet.channel;

public class AwcnConfig {
}
