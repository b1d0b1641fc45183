package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * A gift of a chat line: its icon URL and the count given.
 */
public class GiftCellItem extends BaseCellItem {
    public String icon;
    public String count;
}
