// Stand-in for com.alibaba.aliweex.adapter.module.WXWindVaneModule (AliWeex): lets a Weex page call WindVane bridge plugins
package com.alibaba.aliweex.adapter.module;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXWindVaneModule extends WXModule {
    /** params: {"class": plugin name, "method": action, "data": params}; the plugin's answer goes to success or failure. */
    @JSMethod
    public void call(String params, final JSCallback success, final JSCallback failure) {
        JSONObject p = JSON.parseObject(params);
        String name = p == null ? null : p.getString("class");
        WVApiPlugin plugin = name == null ? null : WVPluginManager.createPlugin(name, mWXSDKInstance.getContext(), null);
        WVCallBackContext ctx = new WVCallBackContext(null, null) {
            @Override
            protected void answer(boolean ok, String json) {
                JSCallback cb = ok ? success : failure;
                if (cb != null) {
                    cb.invoke(JSON.parseObject(json == null || json.isEmpty() ? "{}" : json));
                }
            }
        };
        if (plugin == null || !plugin.execute(p.getString("method"), p.getString("data"), ctx)) {
            WVResult r = new WVResult();
            r.addData("msg", "no handler for " + name);
            ctx.error(r);
        }
    }
}
