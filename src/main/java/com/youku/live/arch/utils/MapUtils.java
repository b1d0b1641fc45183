package com.youku.live.arch.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds parameter maps one entry at a time.
 */
public class MapUtils {

    /**
     * Puts the entry into the map (a new one when null) and returns the map.
     */
    public static <K, V> Map<K, V> build(Map<K, V> map, K key, V value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
        return map;
    }
}
