package com.youku.weex.pandora.web;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.Pandora;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.model.PandoraType;

/**
 * The "pandora" bridge of a web pandora page: the web twin of WXPandoraModule. The page's
 * open, close, showTitleBar, setTitle and setItemStyle calls go to the navigation listener that
 * the page's fragment registered under its web view; an answer of no error is a success.
 */
public class WVPandoraPlugin extends WVApiPlugin {

    /** The key a web view's navigation listener stands under in Pandora. */
    public static String keyOf(View webView) {
        return "wv-" + System.identityHashCode(webView);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        NavigationListener listener = mWebView == null ? null
                : Pandora.getInstance().getListener(keyOf(mWebView.getView()));
        JSONObject data = TextUtils.isEmpty(params) ? new JSONObject() : JSON.parseObject(params);
        WXError error;
        if ("open".equals(action)) {
            error = listener == null ? null : listener.open(PandoraType.Web, data);
        } else if ("close".equals(action)) {
            error = listener == null ? null : listener.close(PandoraType.Web, data);
        } else if ("showTitleBar".equals(action)) {
            error = listener == null ? null : listener.showTitleBar(PandoraType.Web, data);
        } else if ("setTitle".equals(action)) {
            error = listener == null ? null : listener.setTitle(PandoraType.Web, data);
        } else if ("setItemStyle".equals(action)) {
            error = listener == null ? null : listener.setItemStyle(PandoraType.Web, data);
        } else {
            return false;
        }
        // As in WXPandoraModule, a page with no listener gets no reply.
        if (listener == null) {
            return true;
        }
        if (error == null) {
            callback.success();
        } else {
            WVResult result = new WVResult(WVResult.FAIL);
            result.addData("message", error.message);
            result.addData("result", error.result);
            if (error.options != null) {
                for (String key : error.options.keySet()) {
                    result.addData(key, error.options.get(key));
                }
            }
            callback.error(result);
        }
        return true;
    }
}
