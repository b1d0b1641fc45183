// Stand-in for anet.channel.Config (outside SDK; only what the app calls).
package anet.channel;

public class Config {
}
