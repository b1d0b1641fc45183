package com.youku.live.interactive.gift.bean;

/**
 * Counts and amounts are strings here, so parse them before any arithmetic.
 */
public class GiftComboSendInfo extends BaseInfoBean{
    public String icon;//礼物的icon
    public String name;//礼物的名称
    public String coins;//一点点=一分钱 100一点点=1元
    public String id;//连击礼物的id
    public String anchorName;//主播名称
    public String anchorIcon;//主播头像
    public String anchorId;//主播id
    public String num;//用户选择礼物的个数
    public String numName;//连击的礼物自定义个数
}
