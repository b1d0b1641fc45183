// Stand-in for android.taobao.windvane.jsbridge.WVJsBridge (WindVane): takes a page's window.WindVane.call(plugin, method, params, success, failure) to the registered plugin's execute and its answer back to the page's callbacks
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVJsBridge {
    static final String JS_NAME = "__windvane__";
    /** The page side: window.WindVane.call(...) hands the call to the native side and keeps its callbacks until answered. */
    public static final String SCRIPT = "(function(){if(window.WindVane&&window.WindVane.onAnswer)return;var cbs={},n=0;"
            + "window.WindVane={call:function(o,m,p,s,f){var id=String(++n);cbs[id]={s:s,f:f};"
            + "window." + JS_NAME + ".call(o,m,typeof p==='string'?p:JSON.stringify(p||{}),id);},"
            + "onAnswer:function(id,ok,r){var c=cbs[id];if(!c)return;delete cbs[id];var fn=ok?c.s:c.f;if(fn)fn(r);}};})();";

    private final IWVWebView mWebView;
    private final Map<String, WVApiPlugin> mPlugins = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public WVJsBridge(IWVWebView webView) {
        mWebView = webView;
    }

    /** Makes the bridge reachable from the pages the web view loads. */
    public static void install(WebView view, WVJsBridge bridge) {
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(bridge, JS_NAME);
    }

    @JavascriptInterface
    public void call(final String plugin, final String method, final String params, final String callbackId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callMethod(plugin, method, params, callbackId);
            }
        });
    }

    /** Runs a call on this thread: the plugin's execute gets a context that answers the call's callbacks. */
    public boolean callMethod(String plugin, String method, String params, String callbackId) {
        WVCallBackContext ctx = new WVCallBackContext(mWebView, callbackId);
        WVApiPlugin p = mPlugins.get(plugin);
        if (p == null) {
            p = WVPluginManager.createPlugin(plugin, mWebView.getContext(), mWebView);
            if (p != null) {
                mPlugins.put(plugin, p);
            }
        }
        boolean handled = false;
        if (p != null) {
            try {
                handled = p.execute(method, params, ctx);
            } catch (RuntimeException e) {
                handled = false;
            }
        }
        if (!handled) {
            WVResult r = new WVResult();
            r.addData("msg", "no handler for " + plugin + "." + method);
            ctx.error(r);
        }
        return handled;
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (WVApiPlugin p : mPlugins.values()) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (WVApiPlugin p : mPlugins.values()) {
            p.onDestroy();
        }
        mPlugins.clear();
    }
}
