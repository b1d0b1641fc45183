// Stand-in for anet.channel.util.Utils (outside SDK; only what the app calls).
package anet.channel.util;

public class Utils {
}
