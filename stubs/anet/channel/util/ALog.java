// Stand-in for anet.channel.util.ALog (outside SDK; only what the app calls).
package anet.channel.util;

public class ALog {
}
