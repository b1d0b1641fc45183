package com.youku.yktalk.sdk.base.entity;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * What a caller gives GroupChatManager about the room it acts on; the heartbeat keeps it too.
 */
public class ChatRoomParam implements Serializable {

    /** Chat rooms use NameSpace.TWO and BizType.THREE. */
    public int namespace;

    public int bizType;

    public int userType;

    public String roomId;

    public String ext;

    /** Users to put out of the room (kickout only). */
    public List<ChatRoomUserInfo> kickedUsers;

    /** Paging of the user list. */
    public int fetchCount;

    public int cursorType;

    public String cursor;
}
