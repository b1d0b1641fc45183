/*
 * Base for every chat-box message. Subclasses name their MessageType, while this class stores the
 * room id, room type and anchor id, plus a public replay flag that defaults to false.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

public abstract class Message {

    public abstract MessageType getType();

    public boolean isReplay = false;

    private long mRoomAnchorId;

    public long getRoomType() {
        return mRoomType;
    }

    public void setRoomType(long roomType) {
        mRoomType = roomType;
    }

    private long mRoomType;

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public String getRoomId() {
        return mRoomId;
    }

    private String mRoomId;

    public long getRoomAnchorId() {
        return mRoomAnchorId;
    }

    /**
     * The anchor id stays 0 until this is called.
     */
    public void setRoomAnchorId(long mRoomActorId) {
        this.mRoomAnchorId = mRoomActorId;
    }

}
