package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * The anchor's level shown in a chat line.
 */
public class AnchorLevelCellItem extends BaseCellItem {
    public int level;
}
