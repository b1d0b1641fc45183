/*
 * Implements IConfig by ignoring namespace and key and returning the caller's default.
 */
package com.youku.live.dsl.config;

public class IConfigVirtualImp implements IConfig {
  @Override
  public String getString(String namespace, String key, String defValue) {
    return defValue;
  }
}
