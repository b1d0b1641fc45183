/*
 * Message of type SHARE carrying a user's id and name, both null until set, and a fixed share text
 * that getShareContent reads but nothing changes.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

/** 直播间分享消息
 */
public class RoomShareMessage extends Message {
    private String mShareContent = "分享了本直播，邀请了好多朋友来";

    private String mUserId;

    private String mUserName;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getShareContent() {
        return mShareContent;
    }

    @Override
    public MessageType getType() {
        return MessageType.SHARE;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
