/*
 * Response model for the red-point query: a ret string plus a DataBean holding the bubble, an
 * overall unread flag and count, and two BadgeInfo values, imBadge and msgBadge. BadgeInfo is also
 * the badge type held by MessageCenterEntity, so changing it affects both classes.
 */
package com.youku.messagecenter.vo;

public class RedPointBean {

    private DataBean data;
    private String ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Static nested, so it can be created without a RedPointBean. It has the same fields as
     * MessageCenterEntity, except that the count there is named badgeNum.
     */
    public static class DataBean {

        //红点提醒
        private BubbleBean bubble;
        //是否有新消息
        private boolean hasUnreadMsg;
        //消息总数
        private int unreadMsgNum;

        private BadgeInfo imBadge;
        private BadgeInfo msgBadge;

        public BubbleBean getBubble() {
            return bubble;
        }

        public void setBubble(BubbleBean bubble) {
            this.bubble = bubble;
        }

        public int getUnreadMsgNum() {
            return unreadMsgNum;
        }

        public void setUnreadMsgNum(int unreadMsgNum) {
            this.unreadMsgNum = unreadMsgNum;
        }

        public boolean isHasUnreadMsg() {
            return hasUnreadMsg;
        }

        public void setHasUnreadMsg(boolean hasUnreadMsg) {
            this.hasUnreadMsg = hasUnreadMsg;
        }

        public BadgeInfo getImBadge() {
            return imBadge;
        }

        public void setImBadge(BadgeInfo imBadge) {
            this.imBadge = imBadge;
        }

        public BadgeInfo getMsgBadge() {
            return msgBadge;
        }

        public void setMsgBadge(BadgeInfo msgBadge) {
            this.msgBadge = msgBadge;
        }
    }

    /**
     * Holds one badge's count and flag. When never set, they default to 0 and false, which reads
     * as no unread messages.
     */
    public static class BadgeInfo {

        private int unreadMsgNum;
        private boolean hasUnreadMsg;

        public int getUnreadMsgNum() {
            return unreadMsgNum;
        }

        public void setUnreadMsgNum(int unreadMsgNum) {
            this.unreadMsgNum = unreadMsgNum;
        }

        public boolean isHasUnreadMsg() {
            return hasUnreadMsg;
        }

        public void setHasUnreadMsg(boolean hasUnreadMsg) {
            this.hasUnreadMsg = hasUnreadMsg;
        }
    }
}
