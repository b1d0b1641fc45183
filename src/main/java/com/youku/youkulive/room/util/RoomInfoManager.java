/*
 * Holds the current room id and screen id in one process-wide instance. Both stay null until set,
 * and any caller can overwrite them.
 */
package com.youku.youkulive.room.util;

public class RoomInfoManager {

    private Long mRoomId;
    private Long mScreenId;

    public Long getRoomId() {
        return mRoomId;
    }

    public void setRoomId(Long roomId) {
        this.mRoomId = roomId;
    }

    public Long getScreenId() {
        return mScreenId;
    }

    public void setScreenId(Long screenId) {
        mScreenId = screenId;
    }

    private RoomInfoManager(){}
    public static RoomInfoManager getInstance(){
        return Holder.instance;
    }


    /**
     * The holder class is initialized only on the first getInstance call, which creates the single
     * instance lazily; class initialization runs once.
     */
    private static class Holder{
        private static RoomInfoManager instance = new RoomInfoManager();
    }
}
