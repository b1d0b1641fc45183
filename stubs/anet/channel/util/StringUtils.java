// Stand-in for the network library's string helper.
package anet.channel.util;

public class StringUtils {
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
