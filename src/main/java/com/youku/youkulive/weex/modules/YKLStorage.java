/*
 * Keeps string values in a per-module in-memory map, so Weex scripts can store them with push and
 * read them back with pop or get. Whichever call comes first creates the map, and it lives only as
 * long as this module instance. Lookups reply through the success callback with key and value.
 * They reply through the error callback with the key when the entry is missing or the key is
 * unusable.
 */
package com.youku.youkulive.weex.modules;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class YKLStorage extends WXModule {

    public static void push(String key, Object object) {
    }

    /**
     * Created lazily by the first push, pop or get. Keys are non-empty strings and values are the
     * strings passed to push.
     */
    Map<String, Object> mMemCache;

    @JSMethod(uiThread = true)
    public void push(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        String key = null;
        String value = null;
        // Null params makes getString throw. The exception is swallowed and key and value stay
        // null, so nothing is stored.
        try {
            key = params.getString("key");
            value = params.getString("value");
        } catch (Exception e) {
        }
        if (mMemCache == null) {
            mMemCache = new HashMap<String, Object>();
        }
        // Storing an existing key overwrites its value. An empty key or a missing value skips the
        // store, but success is still reported.
        if (key != null && key.length() > 0 && value != null && (mMemCache != null)) {
            mMemCache.put(key, value);
        }

        if (null != sucCb) {
            // The reply always carries the fixed value 1024 under "size", not the map's size or
            // the value's length.
            final int fsize = 1024;
            sucCb.invoke(new HashMap<String, Object>() {
                {
                    put("size", fsize);
                }
            });
        }
    }

    /**
     * Reads exactly as get does. The entry stays in the map after a hit, so repeated pops return
     * the same value.
     */
    @JSMethod(uiThread = true)
    public void pop(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        int enabled = 1;
        String key = null;
        try {
            key = params.getString("key");
        } catch (Exception e) {
        }
        if (mMemCache == null) {
            mMemCache = new HashMap<String, Object>();
        }
        // enabled is fixed at 1, so this branch depends only on the key being non-null and
        // non-empty.
        if (key != null && key.length() > 0 && enabled != 0 && (mMemCache != null)) {
            Object value = mMemCache.get(key);
            if (value != null) {
                if (null != sucCb) {
                    final String fkey = key;
                    final Object fvalue = value;
                    sucCb.invoke(new HashMap<String, Object>() {
                        {
                            put("key", fkey);
                            put("value", fvalue);
                        }
                    });
                }
            } else {
                if (null != errCb) {
                    final String fkey = key;
                    errCb.invoke(new HashMap<String, Object>() {
                        {
                            put("key", fkey);
                        }
                    });
                }
            }
        } else {
            // A null or empty key, or null params, is reported with an empty string as the key in
            // the error reply.
            if (null != errCb) {
                final String fkey = "";
                errCb.invoke(new HashMap<String, Object>() {
                    {
                        put("key", fkey);
                    }
                });
            }
        }
    }

    @JSMethod(uiThread = true)
    public void get(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        int enabled = 1;
        String key = null;
        try {
            key = params.getString("key");
        } catch (Exception e) {
        }
        if (mMemCache == null) {
            mMemCache = new HashMap<String, Object>();
        }
        if (key != null && key.length() > 0 && enabled != 0 && (mMemCache != null)) {
            Object value = mMemCache.get(key);
            if (value != null) {
                if (null != sucCb) {
                    final String fkey = key;
                    final Object fvalue = value;
                    sucCb.invoke(new HashMap<String, Object>() {
                        {
                            put("key", fkey);
                            put("value", fvalue);
                        }
                    });
                }
            } else {
                if (null != errCb) {
                    final String fkey = key;
                    errCb.invoke(new HashMap<String, Object>() {
                        {
                            put("key", fkey);
                        }
                    });
                }
            }
        } else {
            if (null != errCb) {
                final String fkey = "";
                errCb.invoke(new HashMap<String, Object>() {
                    {
                        put("key", fkey);
                    }
                });
            }
        }
    }
}
