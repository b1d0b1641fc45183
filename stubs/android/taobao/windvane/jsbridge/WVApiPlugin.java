// Stand-in for android.taobao.windvane.jsbridge.WVApiPlugin (WindVane): base of a bridge plugin a page calls by name
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView, Object paramObj) {
        initialize(context, webView);
    }

    public void initialize(Context context, IWVWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** Handles action with its params; false when the plugin has no such action. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onDestroy() {
    }
}
