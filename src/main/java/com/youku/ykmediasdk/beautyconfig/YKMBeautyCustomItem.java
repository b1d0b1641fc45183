/*
 * Holds one adjustable skin or face-shape setting: its display name, the key it is saved under,
 * and its strength. clone gives a shallow copy.
 */
package com.youku.ykmediasdk.beautyconfig;

//美颜项目:美肤、美型
public class YKMBeautyCustomItem implements Cloneable
{
    public String itemName; //项目名称
    public String key; //例:skinSmooth
    public float value;

    @Override
    public YKMBeautyCustomItem clone() {
        YKMBeautyCustomItem item = null;
        try {
            item = (YKMBeautyCustomItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}
