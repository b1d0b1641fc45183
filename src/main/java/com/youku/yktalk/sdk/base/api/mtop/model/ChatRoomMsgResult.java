package com.youku.yktalk.sdk.base.api.mtop.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a chat room's history messages.
 */
public class ChatRoomMsgResult implements Serializable {

    public boolean hasMore;

    public List<MessageEntity> messageEntityList;
}
