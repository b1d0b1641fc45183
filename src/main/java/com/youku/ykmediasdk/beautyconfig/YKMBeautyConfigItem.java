/*
 * Holds a named set of beauty strengths keyed by string. clone() copies the object and its
 * HashMap, so editing the clone's map leaves the original's map unchanged.
 */
package com.youku.ykmediasdk.beautyconfig;

import java.util.HashMap;

public class YKMBeautyConfigItem implements Cloneable {
  public String itemName = "";
  public HashMap<String, Float> beautyItems = new HashMap<>();

  @Override
  public YKMBeautyConfigItem clone() {
    YKMBeautyConfigItem item = null;
    try {
      item = (YKMBeautyConfigItem) super.clone();
      item.beautyItems = (HashMap<String, Float>) beautyItems.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return item;
  }
}
