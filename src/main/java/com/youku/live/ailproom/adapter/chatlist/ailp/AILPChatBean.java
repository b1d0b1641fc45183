package com.youku.live.ailproom.adapter.chatlist.ailp;

import java.io.Serializable;
import java.util.Map;

/**
 * One line of the room's chat list: the cell's fields by name (nickName, face, data, rgb,
 * bgColor, bgAlpha, type, ...), as the room's message converters fill them.
 */
public class AILPChatBean implements Serializable {
    public Map<String, Object> data;

    public AILPChatBean(Map<String, Object> data) {
        this.data = data;
    }
}
