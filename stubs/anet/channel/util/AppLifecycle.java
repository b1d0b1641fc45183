// Stand-in for anet.channel.util.AppLifecycle (outside SDK; only what the app calls).
package anet.channel.util;

public class AppLifecycle {
}
