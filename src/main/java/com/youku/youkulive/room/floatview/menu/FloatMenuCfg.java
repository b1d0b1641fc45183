/*
 * Holds two integer sizes for a floating menu, set once by the constructor and kept as public
 * mutable fields.
 */
package com.youku.youkulive.room.floatview.menu;

public class FloatMenuCfg {
    public int mSize;//菜单大小(直径)
    public int mItemSize;//菜单项目的大小(直径)

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }
}
