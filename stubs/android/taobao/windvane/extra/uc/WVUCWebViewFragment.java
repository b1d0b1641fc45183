// Stand-in for android.taobao.windvane.extra.uc.WVUCWebViewFragment (outside SDK)
package android.taobao.windvane.extra.uc;

public class WVUCWebViewFragment {
}
