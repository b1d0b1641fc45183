// Stand-in for anet.channel.strategy.StrategyTemplate (outside SDK; only what the app calls).
package anet.channel.strategy;

public class StrategyTemplate {
}
