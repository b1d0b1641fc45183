package com.youku.rtc.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "extras" field of a record: entries kept in order and written as "key=value" pairs joined
 * by ";".
 */
public class ExtraMap extends LinkedHashMap<String, String> {
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
