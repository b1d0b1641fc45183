package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model;

import java.io.Serializable;

/**
 * One piece of a chat line (text, image, face, gift, medal, level, button), drawn in order.
 */
public abstract class BaseCellItem implements Serializable {
}
