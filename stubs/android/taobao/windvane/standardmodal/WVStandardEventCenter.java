// Stand-in for android.taobao.windvane.standardmodal.WVStandardEventCenter (WindVane): events between pages and native code; a page's postNotificationToNative({event, param}) reaches the WVEventService listeners
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVStandardEventCenter extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"postNotificationToNative".equals(action)) {
            return false;
        }
        WVEventService.getInstance().onEvent(WVEventService.WV_H5_EVENT_POST_NOTIFICATION,
                new WVEventContext(mWebView, mWebView == null ? null : mWebView.getUrl()), params);
        callback.success();
        return true;
    }

    /** Fires a DOM event named event on the page's document, with data (JSON) as its detail. */
    public static void postNotificationToJS(IWVWebView webView, String event, String data) {
        if (webView == null || event == null) {
            return;
        }
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:"
                + (data == null || data.isEmpty() ? "{}" : data) + "}));");
    }
}
