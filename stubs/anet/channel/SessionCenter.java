// Stand-in for anet.channel.SessionCenter (outside SDK; only what the app calls).
package anet.channel;

public class SessionCenter {
}
