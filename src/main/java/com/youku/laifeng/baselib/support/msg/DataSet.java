package com.youku.laifeng.baselib.support.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * The key-value data of one MessageSender message and its optional target (a receiver or a context).
 */
public class DataSet {
    private final Map<Object, Object> mData = new HashMap<>();
    private Object mReciver;

    public void put(Object key, Object value) {
        mData.put(key, value);
    }

    /** The value under key when it is of the given type, else null. */
    public <T> T get(Class<T> clazz, Object key) {
        Object v = mData.get(key);
        return clazz.isInstance(v) ? clazz.cast(v) : null;
    }

    public String getString(Object key) {
        Object v = mData.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** The value under key as an int; 0 when absent or no number. */
    public int getInt(Object key) {
        Object v = mData.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Object getReciver() {
        return mReciver;
    }

    public void setReciver(Object reciver) {
        mReciver = reciver;
    }

    /** Empties the set for reuse. */
    public void recycle() {
        mData.clear();
        mReciver = null;
    }
}
