// Stand-in for the network library's foreground/background state.
package anet.channel.util;

public class AppLifecycle {
    public static volatile boolean isBackground;

    public static void onBackground() {
        isBackground = true;
    }

    public static void onForeground() {
        isBackground = false;
    }
}
