/*
 * Starts a verification from Weex by passing an order id and source url to the verify service, and
 * hands scripts a fixed deep link for it. verify reports success through the success callback only
 * when the whole try block completes. Otherwise it reports failure through the error callback.
 */
package com.youku.youkulive.weex.modules;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.serviceimpl.VerifyServiceImpl;

import java.util.HashMap;

public class YKLVerify extends WXModule {

    @JSMethod(uiThread = true)
    public void verify(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        String orderId = "";
        String from = "";
        boolean result = false;
        // Any exception leaves result false and leads to the failure reply. This includes null
        // params or a throw from the service call.
        try {
            from = params.getString("url");
            Uri.parse(from);
            orderId = params.getString("orderId");
            VerifyServiceImpl.doAlipayVerify(mWXSDKInstance.getContext(), orderId, from);
            result = true;
        } catch (Exception e) {
        }
        if (result) {
            if (sucCb != null) {
                sucCb.invoke(new HashMap<String, Object>() {
                    {
                        put("status", "success");
                    }
                });
            }
        } else {
            if (errCb != null) {
                errCb.invoke(new HashMap<String, Object>() {
                    {
                        put("status", "failure");
                    }
                });
            }
        }
    }

    @JSMethod(uiThread = true)
    public void getVerifyUri(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        // Replies with the same fixed uri every time and ignores params. Nothing is sent without a
        // success callback.
        if (sucCb != null) {
            sucCb.invoke(new HashMap<String, Object>() {
                {
                    put("status", "success");
                    put("data", new HashMap<String, String>() {
                        {
                            put("uri", "yklive://verify/ant?from=weex&to=alipay");
                        }
                    });
                }
            });
        }
    }
}
