package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * A tappable word of a chat line, taken away once tapped.
 */
public class ButtonCellItem extends BaseCellItem {
    public String text;
    public String action;
}
