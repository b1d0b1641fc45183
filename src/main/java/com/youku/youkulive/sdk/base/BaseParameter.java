package com.youku.youkulive.sdk.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: the public fields of the subclass, as fastjson writes them.
 */
public class BaseParameter {

    /**
     * One entry a non-null field; objects and lists become JSON text.
     */
    public Map<String, String> build() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object = JSON.parseObject(buildString());
        for (Map.Entry<String, Object> e : object.entrySet()) {
            Object v = e.getValue();
            if (v != null) {
                map.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        }
        return map;
    }

    public String buildString() {
        return JSON.toJSONString(this);
    }
}
