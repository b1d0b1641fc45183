/*
 * Carries the details for joining an IM room: gate, token, user, room and thread ids. Each of the
 * three constructors sets appId to PLATFORM_GARBETO_APPID, and all fields stay public and writable
 * afterwards.
 */
package com.youku.garbeto.baselib.support.im.socketio;

public class IMClientInfo {

    public String roomId;
    public int roomType;

    public long appId;
    public long threadId;
    public String userId;

    public String gate;
    public String token;

    private static final long PLATFORM_GARBETO_APPID = 2000;

    public boolean isActor;

    public IMClientInfo(String gate, String roomId, String token, String userId, int roomType, long threadId) {
        // Delegates with isActor set to false.
        this(gate, roomId, token, userId, roomType, threadId, false);
    }

    public IMClientInfo(String gate, String roomId, String token, String userId, int roomType, long threadId, boolean isActor) {

        this.gate = gate;

        this.roomId = roomId;
        this.token = token;
        this.userId = userId;
        this.roomType = roomType;
        this.threadId = threadId;
        this.isActor = isActor;
        this.appId = PLATFORM_GARBETO_APPID;

    }

    /**
     * Leaves gate and token null, threadId 0 and isActor false.
     */
    public IMClientInfo(String roomId, int roomType, String userId) {
        this.roomId = roomId;
        this.roomType = roomType;
        this.userId = userId;
        this.appId = PLATFORM_GARBETO_APPID;
    }
}
