/*
 * Locates a gift by sub-group index and by position inside that sub-group.
 */
package com.youku.live.interactive.gift.bean;

public class GiftPosition {

    public int groupPosition = 0;//大组中的小组，每7个一组，这是7个中的哪一个
    public int giftPosition = 0;//组中礼物位置

}
