/*
 * Answers Weex cache queries with fixed values, whatever args contain. getSize always reports 1024
 * under "size", and clear always reports "success" under "status". Neither method calls failure,
 * and a null success callback means no reply.
 */
package com.youku.youkulive.weex.modules;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

/**
 * 缓存模块
 *
 */
public class YKLCache extends WXModule {

    @JSMethod(uiThread = true)
    public void getSize(JSONObject args, final JSCallback success, JSCallback failure){
        if (success != null) {
            success.invoke(new HashMap<String, Object>() {{
                put("size", 1024);
            }});
        }
    }

    @JSMethod(uiThread = true)
    public void clear(JSONObject args, final JSCallback success, JSCallback failure){
        if (success != null){
            success.invoke(new HashMap<String, Object>() {{
                put("status", "success");
            }});
        }
    }
}
