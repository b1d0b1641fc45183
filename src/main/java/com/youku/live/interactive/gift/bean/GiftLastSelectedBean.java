/*
 * Holds the gift a user last selected: its id, count, the list it sits in and its type. The
 * no-argument constructor leaves every field at its default for JSON parsing, and the other two
 * fill them directly.
 */
package com.youku.live.interactive.gift.bean;

public class GiftLastSelectedBean extends BaseInfoBean{

    public GiftLastSelectedBean(){
        // Jsonstr转对象的时候调用
    }

    public GiftLastSelectedBean(String giftId, long giftNum, int GirdViewType){
        // Without an explicit type, giftType becomes -1, the same value the type field would be
        // compared against when no type is known.
        this(giftId, giftNum, GirdViewType, -1);
    }

    public GiftLastSelectedBean(String giftId, long giftNum, int GirdViewType, int giftType){
        this.giftId = giftId;
        this.giftNum = giftNum;
        girdViewType = GirdViewType;
        this.giftType = giftType;
    }

    @Override
    public String toString() {
        // giftType is left out of the printed text.
        return "GiftLastSelectedBean{" +
                "girdViewType=" + girdViewType +
                ", giftId=" + giftId +
                ", giftNum=" + giftNum +
                '}';
    }

    public int girdViewType;  //所在的列表
    public int giftType;//礼物类型
    public String giftId;
    public long giftNum;  //礼物个数

}
