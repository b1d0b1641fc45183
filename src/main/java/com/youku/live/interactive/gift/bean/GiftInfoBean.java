package com.youku.live.interactive.gift.bean;

/**
 * One gift of the gift board.
 */
public class GiftInfoBean extends BaseInfoBean {
    public String id;
    public String name;
    public String icon;
    /** The board list it stands in (0: gifts, 1 and 2: the others). */
    public int girdViewType;
    public boolean isChecked;
}
