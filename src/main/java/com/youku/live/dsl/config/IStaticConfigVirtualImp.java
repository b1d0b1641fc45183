/*
 * Implements IStaticConfig as a no-op: every getter ignores namespace and key and returns the
 * caller's default unchanged.
 */
package com.youku.live.dsl.config;

import java.util.List;

public class IStaticConfigVirtualImp implements IStaticConfig {
  @Override
  public String getString(String namespace, String key, String defValue) {
    return defValue;
  }

  @Override
  public boolean getBoolean(String namespace, String key, boolean defValue) {
    return defValue;
  }

  @Override
  public int getInt(String namespace, String key, int defValue) {
    return defValue;
  }

  @Override
  public long getLong(String namespace, String key, long defValue) {
    return defValue;
  }

  @Override
  public float getFloat(String namespace, String key, float defValue) {
    return defValue;
  }

  @Override
  public double getDouble(String namespace, String key, double defValue) {
    return defValue;
  }

  /**
   * splitChar is not used, and defValue is returned as the same array reference.
   */
  @Override
  public String[] getStringArray(String namespace, String key, String[] defValue, String splitChar) {
    return defValue;
  }

  /**
   * The list form also returns defValue exactly as given.
   */
  @Override
  public List<String> getStringArray(String namespace, String key, List<String> defValue, String splitChar) {
    return defValue;
  }
}
