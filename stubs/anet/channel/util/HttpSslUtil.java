// Stand-in for anet.channel.util.HttpSslUtil (outside SDK; only what the app calls).
package anet.channel.util;

public class HttpSslUtil {
}
