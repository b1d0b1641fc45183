// Stand-in for anet.channel.strategy.dispatch.HttpDispatcher (outside SDK; only what the app calls).
package anet.channel.strategy.dispatch;

public class HttpDispatcher {
}
