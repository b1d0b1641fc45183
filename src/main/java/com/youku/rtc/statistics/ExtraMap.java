package com.youku.rtc.statistics;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;

/**
 * Extra report values that travel as one field: toString gives them as a JSON object.
 */
public class ExtraMap extends LinkedHashMap<String, String> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
