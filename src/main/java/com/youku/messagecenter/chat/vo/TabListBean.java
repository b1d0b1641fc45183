package com.youku.messagecenter.chat.vo;

/**
 * One tab of the message centre as the server configures it: its title, how its badge shows
 * (MessageConstrant.TYPE_DISPLAY_*) and the badge count.
 */
public class TabListBean {

    private String text;

    private int noticeType;

    private int badgeCount;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
