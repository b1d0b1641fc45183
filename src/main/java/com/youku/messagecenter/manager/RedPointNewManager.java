package com.youku.messagecenter.manager;

import com.youku.messagecenter.util.MessageKuBus;

/**
 * Keeps the unread badge numbers of the IM chats and of the message center, and tells the bus
 * (NEED_REFRESH_RED_DOT, with the total) whenever they change.
 */
public class RedPointNewManager {

    private static int sImBadgeNum;
    private static int sMsgBadgeNum;

    /**
     * A new IM message arrived. A muted chat adds nothing to the badge.
     */
    public static void imNewMessage(boolean muted) {
        if (muted) {
            return;
        }
        synchronized (RedPointNewManager.class) {
            sImBadgeNum++;
        }
        notifyChanged();
    }

    /**
     * reqType 2: the message opened a chat not stored yet, so the whole red point is checked again.
     */
    public static void imNewMessage(boolean muted, int reqType) {
        imNewMessage(muted);
        if (reqType == 2) {
            MessageCenterRedPointManager.checkRedPointAndUpdateBottomBar(reqType);
        }
    }

    public static void reduceImBadgeNum(int num) {
        synchronized (RedPointNewManager.class) {
            sImBadgeNum = Math.max(0, sImBadgeNum - num);
        }
        notifyChanged();
    }

    public static void clearAllBadgeNum() {
        synchronized (RedPointNewManager.class) {
            sImBadgeNum = 0;
            sMsgBadgeNum = 0;
        }
        notifyChanged();
    }

    public static void setMsgBadgeNum(int num) {
        synchronized (RedPointNewManager.class) {
            sMsgBadgeNum = Math.max(0, num);
        }
        notifyChanged();
    }

    public static int getImBadgeNum() {
        return sImBadgeNum;
    }

    public static int getMsgBadgeNum() {
        return sMsgBadgeNum;
    }

    public static int getTotalBadgeNum() {
        return sImBadgeNum + sMsgBadgeNum;
    }

    static void notifyChanged() {
        MessageKuBus.post(MessageKuBus.MESSAGE_EVENT.NEED_REFRESH_RED_DOT, getTotalBadgeNum());
    }
}
