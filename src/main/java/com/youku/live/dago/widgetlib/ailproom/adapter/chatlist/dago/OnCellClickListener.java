package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.BaseCellItem;

/**
 * Told which piece of a chat line was tapped.
 */
public interface OnCellClickListener {

    void onCellClick(BaseCellItem item);
}
