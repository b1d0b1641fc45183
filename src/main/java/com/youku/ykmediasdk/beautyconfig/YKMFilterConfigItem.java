/*
 * Holds the selected filter's name, index and blend strength. clone gives a shallow copy, so the
 * manager can hand out and store independent instances.
 */
package com.youku.ykmediasdk.beautyconfig;

//滤镜项目
public class YKMFilterConfigItem implements Cloneable {
    public String   itemName	= "";    //滤镜名称
    public int      filterIndex = -1; 		//滤镜ID
    public float    filterValue = 0.0f;	//滤镜结合度

    @Override
    public YKMFilterConfigItem clone() {
        YKMFilterConfigItem item = null;
        try {
            item = (YKMFilterConfigItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}
