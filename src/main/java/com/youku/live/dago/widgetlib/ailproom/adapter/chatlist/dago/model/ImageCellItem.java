package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * A picture of a chat line from a URL, drawn at the line's text height; cache says it may be kept.
 */
public class ImageCellItem extends BaseCellItem {
    public String src;
    public boolean cache;
}
