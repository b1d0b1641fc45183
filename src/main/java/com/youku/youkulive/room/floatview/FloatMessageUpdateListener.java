/*
 * Callback that receives a chat cell each time a message updates.
 */
package com.youku.youkulive.room.floatview;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;

public interface FloatMessageUpdateListener {
    void onMessageUpdate(DagoCell data);
}
