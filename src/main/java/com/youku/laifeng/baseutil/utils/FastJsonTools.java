/*
 * Wraps fastjson parsing so parse failures are logged through MyLog and returned as null instead
 * of thrown. serialize has no catch, so its exceptions reach the caller.
 */
package com.youku.laifeng.baseutil.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to objects and back (fastjson); a text that does not parse gives null.
 */
public class FastJsonTools {

    public static <T> T deserialize(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            MyLog.e("FastJsonTools", "deserialize failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * parseArray expects a JSON array text whose elements map onto clazz.
     */
    public static <T> List<T> deserializeList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            MyLog.e("FastJsonTools", "deserializeList failed: " + e.getMessage());
            return null;
        }
    }

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }
}
