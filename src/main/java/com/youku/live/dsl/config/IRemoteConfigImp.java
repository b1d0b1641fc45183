/*
 * Reads remote configuration from Orange and converts values to typed results. Every getter goes
 * through getStringInternal, which asks IPatchRemoteConfigImp whether the pair is whitelisted.
 * Whitelisted pairs take the patch path, which can read a SharedPreferences copy before Orange is
 * ready; all other pairs go straight to Orange. Typed getters request the raw string with a null
 * default, then parse it, falling back to their own default when the value is absent or
 * unparsable.
 */
package com.youku.live.dsl.config;

import com.taobao.orange.OrangeConfig;

import java.util.Arrays;
import java.util.List;

public class IRemoteConfigImp implements IRemoteConfig{

  private static IRemoteConfigImp sInstance = null;

  /**
   * Lazily creates the one shared instance used by callers of getInstance.
   */
  public static IRemoteConfigImp getInstance() {
    if (sInstance == null) {
      synchronized (IRemoteConfigImp.class) {
        if (sInstance == null) {
          sInstance = new IRemoteConfigImp();
        }
      }
    }
    return sInstance;
  }

  private String getStringInternal(String namespace, String key, String defValue) {
    // Calling the patch singleton here creates it on first use, which also registers its Orange
    // listener.
    boolean needPatch = IPatchRemoteConfigImp.getInstance().matchPatch(namespace, key);
    return needPatch ? IPatchRemoteConfigImp.getInstance().getStringInternal(namespace, key, defValue) : getStringNormalInternal(namespace, key, defValue);
  }

  private String getStringNormalInternal(String namespace, String key, String defValue) {
    return OrangeConfig.getInstance().getConfig(namespace, key, defValue);
  }

  @Override
  public String getString(String namespace, String key, String defValue) {
    // Any Throwable from lookup yields defValue, so this getter never throws.
    try {
      return getStringInternal(namespace, key, defValue);
    } catch (Throwable th) {
      return defValue;
    }
  }

  @Override
  public boolean getBoolean(String namespace, String key, boolean defValue) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        // Boolean.valueOf never throws: "true" in any case gives true, and any other text, such as
        // "yes", gives false rather than defValue.
        return Boolean.valueOf(value);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }

  @Override
  public int getInt(String namespace, String key, int defValue) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        // "12" gives 12, while "1.5" or "abc" throws NumberFormatException, which is caught so
        // defValue is returned.
        return Integer.valueOf(value);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }

  @Override
  public long getLong(String namespace, String key, long defValue) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        // Parsing follows the same rule as getInt: text that is not a whole number falls back to
        // defValue.
        return Long.valueOf(value);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }

  @Override
  public float getFloat(String namespace, String key, float defValue) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        // Float.valueOf accepts forms such as "1.5" or "2e3"; text it cannot parse falls back to
        // defValue.
        return Float.valueOf(value);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }

  @Override
  public double getDouble(String namespace, String key, double defValue) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        // Double.valueOf accepts the same forms as getFloat; other text falls back to defValue.
        return Double.valueOf(value);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }

  @Override
  public String[] getStringArray(String namespace, String key, String[] defValue, String splitChar) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        // splitChar is a regular expression, so "a,b" with "," gives ["a","b"]; a null or invalid
        // pattern throws, which is caught so defValue is returned.
        return value.split(splitChar);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }

  @Override
  public List<String> getStringArray(String namespace, String key, List<String> defValue, String splitChar) {
    String value = getStringInternal(namespace, key, null);
    if(value != null){
      try {
        String[] array = value.split(splitChar);
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // elements throws.
        return Arrays.asList(array);
      } catch (Throwable th) {
      }
    }
    return defValue;
  }
}
