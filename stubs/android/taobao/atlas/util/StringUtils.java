// Stand-in for android.taobao.atlas.util.StringUtils (Atlas)
package android.taobao.atlas.util;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
