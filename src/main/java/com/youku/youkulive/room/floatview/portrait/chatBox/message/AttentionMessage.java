/*
 * Chat message of type ATTENTION holding a user's id and name, a numeric self id, attention and
 * login flags, and two fixed display strings that have getters but no setters. Callers fill it
 * through the setters. AttentionOtherMessage reuses all of it and changes only the type.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

public class AttentionMessage extends Message {
    private String mAttentionContent = "路转粉了";

    private String mGuideContent = "关注了主播";

    private String mUserId;

    private String mUserName;

    /**
     * Kept as a long, unlike the String user id, so callers comparing the two must convert one
     * side.
     */
    private long mSelfId;

    /**
     * Both flags stay false until they are set.
     */
    private boolean isAttention;

    private boolean isLogin;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getAttentionContent() {
        return mAttentionContent;
    }

    public String getGuideContent() {
        return mGuideContent;
    }

    @Override
    public MessageType getType() {
        return MessageType.ATTENTION;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public long getSelfId(){
        return mSelfId;
    }

    public void setSelfId(long selfId){
        mSelfId = selfId;
    }

    public boolean getAttention(){
        return isAttention;
    }

    public void setAttention(boolean isAttention){
        this.isAttention = isAttention;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
