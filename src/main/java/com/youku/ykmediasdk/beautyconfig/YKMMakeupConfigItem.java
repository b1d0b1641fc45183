package com.youku.ykmediasdk.beautyconfig;

import java.util.ArrayList;

//美妆项目:口红、腮红、眉毛...
/**
 * One makeup category: its name, its key (the strength is stored under key, the chosen style under
 * selectedKey), the strength, and the styles to choose from (subItems, entry 0 "无") with the
 * chosen one. clone copies the style list, so a copy's list can change on its own.
 */
public class YKMMakeupConfigItem implements Cloneable {
    public String itemName;
    public String key;
    public float value;
    public String selectedKey;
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
