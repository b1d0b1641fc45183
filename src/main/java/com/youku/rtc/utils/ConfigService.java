package com.youku.rtc.utils;

/**
 * Typed configuration lookup by group and key; the default value's type selects the overload and
 * the return type.
 */
public interface ConfigService {
    boolean get(String groupName, String key, boolean defVal);
    int get(String groupName, String key, int defVal);
    long get(String groupName, String key, long defVal);
    String get(String groupName, String key, String defVal);
}
