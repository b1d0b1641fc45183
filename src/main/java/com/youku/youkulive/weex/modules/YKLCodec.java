/*
 * Answers Weex picture-quality queries with fixed data. setConfig and getConfig always report
 * success, getConfig with one fixed config label, and getList returns a list of labels. None of
 * the methods reads args or calls failure.
 */
package com.youku.youkulive.weex.modules;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 画质模块
 *
 */
public class YKLCodec extends WXModule {

    @JSMethod(uiThread = true)
    public void setConfig(JSONObject args, final JSCallback success, JSCallback failure){
        if (success != null) {
            success.invoke(new HashMap<String, Object>() {{
                put("status", "success");
            }});
        }
    }

    @JSMethod(uiThread = true)
    public void getConfig(JSONObject args, final JSCallback success, JSCallback failure){
        if (success != null){
            success.invoke(new HashMap<String, Object>() {{
                put("status", "success");
                put("config", "流畅");
            }});
        }
    }

    @JSMethod(uiThread = true)
    public void getList(JSONObject args, final JSCallback success, JSCallback failure){
        // LinkedList.push inserts at the head, so the list reaches JS in reverse of the written
        // order: the last pushed label comes first and the first pushed comes last.
        List<String> list = new LinkedList<String>(){{
            push("流畅");
            push("标清");
            push("高清");
            push("超清");
            push("1080P");
            push("蓝光4M");
            push("蓝光10M");

        }};
        if (success != null){
            success.invoke(list);
        }
    }
}
