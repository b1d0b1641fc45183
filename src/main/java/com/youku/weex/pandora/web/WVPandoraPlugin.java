package com.youku.weex.pandora.web;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.Pandora;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.model.PandoraType;

/**
 * The "pandora" bridge plugin of web pages, the web twin of WXPandoraModule: open, close,
 * showTitleBar, setTitle and setItemStyle go to the NavigationListener registered in Pandora under
 * the page's URL; a null error answers success, an error answers failure with its message, result and
 * options.
 */
public class WVPandoraPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        NavigationListener listener = mWebView == null ? null : Pandora.getInstance().getListener(mWebView.getUrl());
        JSONObject options = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        WXError error;
        if (listener == null) {
            callback.error();
            return true;
        } else if ("open".equals(action)) {
            error = listener.open(PandoraType.Web, options);
        } else if ("close".equals(action)) {
            error = listener.close(PandoraType.Web, options);
        } else if ("showTitleBar".equals(action)) {
            error = listener.showTitleBar(PandoraType.Web, options);
        } else if ("setTitle".equals(action)) {
            error = listener.setTitle(PandoraType.Web, options);
        } else if ("setItemStyle".equals(action)) {
            error = listener.setItemStyle(PandoraType.Web, options);
        } else {
            return false;
        }
        if (error == null) {
            callback.success(new WVResult(WVResult.SUCCESS));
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
