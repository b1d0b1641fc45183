/*
 * Response envelope with ret, api, v and typed data fields; toString prints it as fastjson JSON,
 * or Object.toString if that fails.
 */
package com.youku.youkulive.sdk.base;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class BaseResultBean<T> {
    public List<String> ret;
    public String api;
    public String v;
    public T data;

    @Override
    public String toString() {
        String str = null;
        try {
            str = JSON.toJSONString(this);
        } catch (Exception e) {
            /* ignore */
        }
        // A thrown serializer exception leaves str null, so this fallback still yields text.
        if (str == null) {
            str = super.toString();
        }
        return str;
    }

}
