package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One chat line: its pieces in order, its font size (0: the list's size), its background (colour,
 * optional gradient start colour) and border.
 */
public class DagoCell implements Serializable {
    public List<BaseCellItem> cell = new ArrayList<>();
    public int fontSize;
    public String bgColor;
    public String nBgColor;
    public int borderWidth;
    public String borderColor;
    public int cellType;

    /**
     * The kind of line, used as the list's view type.
     */
    public int getCellType() {
        return cellType;
    }
}
