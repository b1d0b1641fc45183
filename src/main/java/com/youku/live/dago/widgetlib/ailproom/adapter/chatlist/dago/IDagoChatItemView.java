/*
 * Contract for the view of one chat line: the list sets its click listener and font size, then
 * asks it to draw each DagoCell.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;

/**
 * A view that draws one chat line.
 */
public interface IDagoChatItemView {

    void drawCell(DagoCell bean, String aJoinGroupName);

    void setOnItemViewClick(OnCellClickListener aOnItemViewClick);

    void setFontSize(int aFontSize);
}
