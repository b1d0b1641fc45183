// Stand-in for anet.channel.SessionInfo (outside SDK; only what the app calls).
package anet.channel;

public class SessionInfo {
}
