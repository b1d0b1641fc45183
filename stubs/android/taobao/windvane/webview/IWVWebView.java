// Stand-in for android.taobao.windvane.webview.IWVWebView (WindVane web container): what a bridge plugin sees of its page
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    Context getContext();

    View getView();

    String getUrl();

    void reload();

    void loadUrl(String url);

    /** Runs script in the page (on the view's thread). */
    void evaluateJavascript(String script);
}
