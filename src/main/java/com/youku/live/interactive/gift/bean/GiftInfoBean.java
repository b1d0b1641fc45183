package com.youku.live.interactive.gift.bean;

/**
 * One gift of the gift board.
 */
public class GiftInfoBean extends BaseInfoBean {
    public String id;
    public String name;
    public String icon;
}
