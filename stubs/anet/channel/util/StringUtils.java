// Stand-in for anet.channel.util.StringUtils (outside SDK; only what the app calls).
package anet.channel.util;

public class StringUtils {
}
