package com.youku.yktalk.sdk.base.api.mtop.model;

import java.io.Serializable;

/**
 * Answer of the room calls that only report success (leave, kickout, destroy, custom signal).
 */
public class ChatRoomResult implements Serializable {

    public boolean resp;
}
