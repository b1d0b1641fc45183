/*
 * Parameters for loading a page of messages in one chat: which chat, how many messages, and which
 * direction, plus two sequence ids, a last-message timestamp and a force-network flag.
 */
package com.youku.yktalk.sdk.business.request;

public class MessageViewRequest extends BaseRequest {
    private String chatId;
    private int fetchCount;
    private int pageDirection;
    /**
     * Every numeric field starts at 0 and chatId starts at null. No setter checks its input, so
     * zero or negative counts and ids are passed on unchanged.
     */
    private long lastChatSeqId;
    private boolean forceNetRequest;
    private long latestSeqId;
    private long lastMsgTs;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public int getPageDirection() {
        return pageDirection;
    }

    public void setPageDirection(int pageDirection) {
        this.pageDirection = pageDirection;
    }

    public long getLastChatSeqId() {
        return lastChatSeqId;
    }

    public void setLastChatSeqId(long lastChatSeqId) {
        this.lastChatSeqId = lastChatSeqId;
    }

    public boolean isForceNetRequest() {
        return forceNetRequest;
    }

    public void setForceNetRequest(boolean forceNetRequest) {
        this.forceNetRequest = forceNetRequest;
    }

    public long getLatestSeqId() {
        return latestSeqId;
    }

    public void setLatestSeqId(long latestSeqId) {
        this.latestSeqId = latestSeqId;
    }

    public long getLastMsgTs() {
        return lastMsgTs;
    }

    public void setLastMsgTs(long lastMsgTs) {
        this.lastMsgTs = lastMsgTs;
    }

}
