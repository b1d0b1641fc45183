package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * Text of a chat line, in a colour ("#RRGGBB"); emoji says it may hold face names.
 */
public class TextCellItem extends BaseCellItem {
    public String text;
    public String color;
    public boolean emoji;
}
