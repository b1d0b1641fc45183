/*
 * Message of type PRAISE holding a user's id and name set by the caller, plus fixed praise text
 * that has no setter. The id and name stay null until they are set.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

/** 点赞消息
 */
public class PraiseMessage extends Message {
    private String mPraiseContent = "点亮了赞";

    private String mUserId;

    private String mUserName;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getPraiseContent() {
        return mPraiseContent;
    }

    @Override
    public MessageType getType() {
        return MessageType.PRAISE;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
