package com.youku.ykmediasdk.beautyconfig;

import java.util.ArrayList;

/**
 * One makeup category: its name, the plugin key and strength, and which of its styles
 * (subItems) is chosen, stored under selectedKey.
 */
public class YKMMakeupConfigItem implements Cloneable {
  public String itemName = "";
  public String key = "";
  public float value;
  public String selectedKey = "";
  public int selectedIndex;
  public ArrayList<String> subItems = new ArrayList<>();

  @Override
  public YKMMakeupConfigItem clone() {
    YKMMakeupConfigItem item = null;
    try {
      item = (YKMMakeupConfigItem) super.clone();
      item.subItems = new ArrayList<>(subItems);
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return item;
  }
}
