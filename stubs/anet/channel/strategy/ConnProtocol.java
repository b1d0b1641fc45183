// Stand-in for anet.channel.strategy.ConnProtocol (outside SDK; only what the app calls).
package anet.channel.strategy;

public class ConnProtocol {
}
