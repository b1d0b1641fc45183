/*
 * Writes any object to a JSON string with fastjson; if conversion throws, the stack trace is
 * printed and null returned.
 */
package com.youku.live.dsl.json;

import com.alibaba.fastjson.JSON;

public class ISerializeImp implements ISerialize {

    @Override
    public <T> String serialize(T instance) {
        String jsonString = null;
        try {
            jsonString = JSON.toJSONString(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

}
