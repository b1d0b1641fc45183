// Stand-in for android.taobao.windvane.jsbridge.WVCallBackContext (WindVane): sends a plugin's answer back to the page's call
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView mWebView;
    private final String mCallbackId;

    public WVCallBackContext(IWVWebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        answer(true, result.toJsonString());
    }

    public void success(String json) {
        answer(true, json);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        result.setResult(WVResult.FAIL);
        answer(false, result.toJsonString());
    }

    public void error(String json) {
        answer(false, json);
    }

    /** Sends the answer to the page call's success (ok) or failure callback. */
    protected void answer(boolean ok, String json) {
        if (mWebView == null) {
            return;
        }
        String data = json == null || json.isEmpty() ? "{}" : json;
        mWebView.evaluateJavascript("window.WindVane&&window.WindVane.onAnswer(" + JSONObject.quote(String.valueOf(mCallbackId)) + "," + ok + "," + data + ");");
    }
}
