package com.youku.laifeng.baselib.constant;

/**
 * Who is in which kind of room: viewer or anchor, of a show room or a people (sopcast) room.
 */
public enum RoomType {
    VIEWER_ACTOR, VIEWER_PEOPLE, SOPCAST_ACTOR, SOPCAST_PEOPLE
}
