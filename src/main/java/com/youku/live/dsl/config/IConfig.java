/*
 * Reads a string config value by namespace and key, falling back to the default.
 */
package com.youku.live.dsl.config;

public interface IConfig {

    String getString(String namespace, String key, String defValue);
}

