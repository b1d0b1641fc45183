package com.youku.live.interactive.gift.bean;

/**
 * One gift sent in the room, as the gift track shows it: who sent which gift to which anchor, how
 * many and the combo count.
 */
public class GiftTrackBean {
    public String userId;
    public String userName;
    public String userIcon;
    public String anchorId;
    public String anchorName;
    public String giftId;
    public String giftName;
    /** Image URL of the gift. */
    public String giftIcon;
    public String giftNum;
    public int comboCount;
}
