package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

/**
 * A face (emoticon) of a chat line, by its name.
 */
public class FaceCellItem extends BaseCellItem {
    public String name;
}
