// Stand-in for android.taobao.windvane.fragment.WVWebViewFragment (outside SDK)
package android.taobao.windvane.fragment;

public class WVWebViewFragment {
}
