package com.youku.live.interactive.gift.bean;

/**
 * One choice of the gift count picker: the count and its name; type picks how it is shown
 * (0: count with name, 1: name only, other: the "custom count" item).
 */
public class GiftNumBean extends BaseInfoBean {
    public int type;
    public long num;
    public String name;
}
