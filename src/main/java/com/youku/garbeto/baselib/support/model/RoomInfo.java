package com.youku.garbeto.baselib.support.model;

/**
 * Room data handed on with LiveRoomEvents.RoomInfoAquiredEvent.
 */
public class RoomInfo {
}
