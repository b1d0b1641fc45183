/*
 * Message-center state assembled for display: the bubble, the overall unread flag and count, and
 * separate imBadge and msgBadge values. It mirrors the fields of RedPointBean.DataBean, except
 * that the count is named badgeNum here.
 */
package com.youku.messagecenter.vo;

public class MessageCenterEntity {
    //消息泡泡
    private BubbleBean bubbleBean;
    //是否有未读消息
    private boolean hasUnreadMsg;
    //新消息总数
    private int badgeNum;

    private RedPointBean.BadgeInfo imBadge;
    private RedPointBean.BadgeInfo msgBadge;

    /**
     * The bubble is exposed as getEntity and setEntity, not under its field name.
     */
    public BubbleBean getEntity() {
        return bubbleBean;
    }

    public void setEntity(BubbleBean entity) {
        this.bubbleBean = entity;
    }

    public boolean isHasUnreadMsg() {
        return hasUnreadMsg;
    }

    public void setHasUnreadMsg(boolean hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    public RedPointBean.BadgeInfo getImBadge() {
        return imBadge;
    }

    public void setImBadge(RedPointBean.BadgeInfo imBadge) {
        this.imBadge = imBadge;
    }

    public RedPointBean.BadgeInfo getMsgBadge() {
        return msgBadge;
    }

    public void setMsgBadge(RedPointBean.BadgeInfo msgBadge) {
        this.msgBadge = msgBadge;
    }
}
