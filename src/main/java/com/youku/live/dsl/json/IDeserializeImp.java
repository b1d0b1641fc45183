/*
 * Turns a JSON string into an instance of the given class with fastjson; any exception during
 * parsing is printed and null returned.
 */
package com.youku.live.dsl.json;

import com.alibaba.fastjson.JSON;

public class IDeserializeImp implements IDeserialize {

    @Override
    public <T> T deserialize(String serialized, Class<T> clazz) {
        T instance = null;
        try {
            instance = JSON.parseObject(serialized, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

}
