package com.youku.laifeng.baselib.utils;

import com.youku.laifeng.baselib.constant.LaifengProtocol;

/**
 * Builds the protocol links of a room or a user's page from their ids.
 */
public class LFProtocolUtil {

    public static String getEnterRoomProtocolByRoomId(String roomId) {
        return LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_OUTER + roomId;
    }

    public static String getEnterUserPageProtocol(String userId) {
        return LaifengProtocol.GARBETO_PROTOCOL_SOMEONEPAGE_OUTER + userId;
    }
}
