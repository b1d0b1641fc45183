// Stand-in for android.taobao.atlas.util.StringUtils (outside SDK)
package android.taobao.atlas.util;

public class StringUtils {
}
