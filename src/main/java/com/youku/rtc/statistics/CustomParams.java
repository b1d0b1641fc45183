/*
 * Parses a delimited string such as "a=1;b=2" into a key-value map and exposes it through IParams.
 * Track uses it to read single values from player info.
 */
package com.youku.rtc.statistics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomParams implements IParams<String, String> {
    private Map<String, String> mStringMap = new HashMap<>();

    public CustomParams(String params, String entrySeparator, String keyValueSeparator) {
        if (TextUtils.isEmpty(params) ||
                TextUtils.isEmpty(entrySeparator) ||
                TextUtils.isEmpty(keyValueSeparator)) {
            throw new IllegalArgumentException("params is null");
        }
        // String.split treats both separators as regular expressions, so a separator such as "|"
        // or "." must be escaped. For "a=1;b=2=3;c", the limit of 2 keeps "b" as "2=3", "c" has no
        // separator and is dropped, and a repeated key keeps its last value.
        String[] entities = params.split(entrySeparator);
        for (String entity : entities) {
            String[] item = entity.split(keyValueSeparator, 2);
            if (item.length == 2) {
                mStringMap.put(item[0], item[1]);
            }
        }
    }

    public CustomParams(String params) {
        this(params, ";", "=");
    }

    @Override
    public String getValue(String key) {
        return mStringMap.get(key);
    }

    @Override
    public String getString() {
        return mStringMap.toString();
    }

    @Override
    public Map<String, String> getData() {
        // Returns the live backing map, so changes made by the caller alter this object.
        return mStringMap;
    }

    @Override
    public void putAll(IParams params) {
        mStringMap.putAll(params.getData());
    }

}
