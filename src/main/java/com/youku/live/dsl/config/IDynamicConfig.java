/*
 * Reads dynamic config values by namespace and key as string, boolean, number or split array, each
 * with a default. The array forms split a single string on the given separator, returning an array
 * or list.
 */
package com.youku.live.dsl.config;

import java.util.List;

public interface IDynamicConfig {

    String getString(String namespace, String key, String defValue);

    boolean getBoolean(String namespace, String key, boolean defValue);

    int getInt(String namespace, String key, int defValue);

    long getLong(String namespace, String key, long defValue);

    float getFloat(String namespace, String key, float defValue);

    double getDouble(String namespace, String key, double defValue);

    String[] getStringArray(String namespace, String key, String[] defValue, String splitChar);

    List<String> getStringArray(String namespace, String key, List<String> defValue, String splitChar);
}

