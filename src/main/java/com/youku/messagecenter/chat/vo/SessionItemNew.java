package com.youku.messagecenter.chat.vo;

/**
 * One row of the session list. It holds data only and checks nothing. Ints start at 0 and strings
 * at null until a setter runs.
 */
public class SessionItemNew{

    /**
     * The session type is fixed by the constructor. No setter exists, so choose it at
     * construction.
     */
    private SessionItemType mSessionItemType;
    private String mItemId;
    private String mSessionName; //聊天名称
    private String mAvatar; //头像
    /**
     * The int flags are stored as given. Nothing here limits them to 0/1 or gives their meaning.
     */
    private int noticeMute; //消息免打扰
    private int blocked; //是否被拉黑
    private int unreadNum; //未读数
    private int mPriority; //优先级
    private String lastMsgContent; //最后一条消息内容
    private String lastMsgId; //最后一条消息id
    /**
     * The send time of the last message and the row's last-update time are separate fields.
     * Nothing here keeps them in step.
     */
    private long lastMsgSentTs; //最后一条消息发送时间戳
    private long mLastUpdateTs; //最后更新时间
    private int lastMsgState; //最后一条消息状态

    /**
     * 构造函数
     * @param sessionItemType
     */
    public SessionItemNew(SessionItemType sessionItemType){
        mSessionItemType = sessionItemType;
    }

    /**
     * 是否被拉黑
     * @return
     */
    public int getBlocked() {
        return blocked;
    }

    /**
     * 设置是否被拉黑
     * @param blocked
     */
    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    /**
     * 获取item id
     * @return
     */
    public String getItemId() {
        return mItemId;
    }

    /**
     * 设置item id
     * @param itemId
     */
    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    /**
     * 获取聊天名称
     * @return
     */
    public String getSessionName() {
        return mSessionName;
    }

    /**
     * 设置聊天名称
     * @param sessionName
     */
    public void setSessionName(String sessionName) {
        mSessionName = sessionName;
    }

    /**
     * 获取未读数
     * @return
     */
    public int getUnreadNum() {
        return unreadNum;
    }

    /**
     * 设置未读数
     * @param unReadNum
     */
    public void setUnreadNum(int unReadNum) {
        unreadNum = unReadNum;
    }

    /**
     * 设置头像
     * @param avatar
     */
    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    /**
     * 获取头像
     * @return
     */
    public String getAvator() {
        // Spelled getAvator, but it returns the value stored by setAvatar. Any rename must change
        // callers too.
        return mAvatar;
    }

    /**
     * 获取优先级
     * @return
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 设置优先级
     * @param priority
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * 免打扰
     * @return
     */
    public int getNoticeMute() {
        return noticeMute;
    }

    /**
     * 设置免打扰
     * @param noticeMute
     */
    public void setNoticeMute(int noticeMute) {
        this.noticeMute = noticeMute;
    }

    /**
     * 获取最后更新时间
     * @return
     */
    public long getLastUpdateTs() {
        return mLastUpdateTs;
    }

    /**
     * 设置最后更新时间
     * @param lastUpdateTs
     */
    public void setLastUpdateTs(long lastUpdateTs) {
        mLastUpdateTs = lastUpdateTs;
    }

    /**
     * 设置最后一条消息id
     * @param msgId
     */
    public void setLastMsgId(String msgId) {
        this.lastMsgId = msgId;
    }

    /**
     * 获取最后一条消息id
     * @return
     */
    public String getLastMsgId() {
        return lastMsgId;
    }

    /**
     * 设置最后一条消息的发送时间戳
     * @param msgSentTs
     */
    public void setLastMsgSentTs(long msgSentTs) {
        this.lastMsgSentTs = msgSentTs;
    }

    /**
     * 获取最后一条消息的发送时间戳
     * @return
     */
    public long getLastMsgSentTs() {
        return lastMsgSentTs;
    }

    /**
     * 获取最后一条消息的内容
     * @return
     */
    public String getLastMsgContent() {
        return lastMsgContent;
    }

    /**
     * 设置最后一条消息的内容
     * @param lastMsgContent
     */
    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    /**
     * 获取最后一条消息的状态
     * @return
     */
    public int getLastMsgState() {
        return lastMsgState;
    }

    /**
     * 设置最后一条消息的状态
     * @param msgState
     */
    public void setLastMsgState(int msgState) {
        this.lastMsgState = msgState;
    }
}
