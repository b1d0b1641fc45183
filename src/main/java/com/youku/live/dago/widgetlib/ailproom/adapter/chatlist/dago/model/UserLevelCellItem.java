package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * The user's level shown in a chat line.
 */
public class UserLevelCellItem extends BaseCellItem {
    public int level;
}
