// Stand-in for android.taobao.windvane.extra.uc.WVUCWebView (outside SDK)
package android.taobao.windvane.extra.uc;

public class WVUCWebView {
}
