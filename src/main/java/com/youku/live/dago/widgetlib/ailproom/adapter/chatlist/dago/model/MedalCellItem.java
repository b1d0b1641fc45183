package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * A medal of a chat line: its name (fan group) and its level.
 */
public class MedalCellItem extends BaseCellItem {
    public String name;
    public int level;
}
