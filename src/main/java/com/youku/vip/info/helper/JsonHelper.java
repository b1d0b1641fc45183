/*
 * Wraps fastjson parsing and serializing so that failures come back as null or an empty string
 * instead of exceptions.
 */
package com.youku.vip.info.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonHelper {

    /**
     * 解析JS数据
     *
     * @param js    JSON
     * @param clazz 类型
     * @param <T>   泛型
     * @return 数据
     */
    public static <T> T safeParseJson(String js, Class<T> clazz) {
        // Empty or null input returns null without parsing, and a parse failure prints its stack
        // trace and also returns null. Callers therefore cannot tell empty input from malformed
        // input.
        T result = null;
        if (!TextUtils.isEmpty(js)) {
            try {
                result = JSON.parseObject(js, clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 安全转换
     *
     * @param obj Object
     * @return JSON OR ""
     */
    public static String safeToJson(Object obj) {
        // A null object and a failed serialization both return "".
        if (obj != null) {
            try {
                return JSONObject.toJSONString(obj);
            } catch (Exception ex1) {
                // 转换失败时返回空字符串
            }
        }
        return "";
    }

    /**
     * Behaves like safeParseJson, but returns an untyped JSONObject and prints nothing on failure.
     */
    public static JSONObject safeParseJsonToJSON(String js) {
        if (!TextUtils.isEmpty(js)) {
            try {
                return JSON.parseObject(js);
            } catch (Exception ex) {
                // 解析失败时返回 null
            }
        }
        return null;
    }
}
