/*
 * Lookups by group and key, each overload taking a default of the type it returns.
 */
package com.youku.youkulive.service;

public interface ConfigService {
    boolean get(String group, String key, boolean defaultValue);
    int get(String group, String key, int defaultValue);
    long get(String group, String key, long defaultValue);
    String get(String group, String key, String defaultValue);
}
