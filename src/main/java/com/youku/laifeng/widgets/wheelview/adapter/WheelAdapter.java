package com.youku.laifeng.widgets.wheelview.adapter;

/**
 * WHeelView 数据源
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets the index of an item.
     *
     * @return the item index or -1
     */
    int indexOf(T o);
}
