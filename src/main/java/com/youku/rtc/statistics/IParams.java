/*
 * Minimal key-value parameter contract that lets one parameter set absorb another's data.
 */
package com.youku.rtc.statistics;

import java.util.Map;

public interface IParams<K, V> {
    String getValue(String key);
    String getString();
    Map<K, V> getData();
    void putAll(IParams params);
}
