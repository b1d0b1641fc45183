package com.youku.yktalk.sdk.base.api.mtop.model;

import java.io.Serializable;

/**
 * One user of a chat room, as the kickout request lists them (sent as JSON).
 */
public class ChatRoomUserInfo implements Serializable {

    public String accountId;

    public int accountType;
}
