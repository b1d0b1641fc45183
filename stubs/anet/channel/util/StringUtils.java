// Stand-in for anet.channel.util.StringUtils (outside SDK; only what the app calls).
package anet.channel.util;

public class StringUtils {
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
