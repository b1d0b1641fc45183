/*
 * Official notice for the chat box, with a default bracketed name, empty content and a purple name
 * colour until the setters change them.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

public class NoticeMessage extends Message {
    private String mNoticeName = "[系统公告]";

    private String mNoticeContent = "";

    private NameColor mNameColor = NameColor.PURPLE;

    @Override
    public MessageType getType() {
        return MessageType.NOTICE;
    }

    /**
     * Only these two colours exist, and new notices start with PURPLE.
     */
    public enum NameColor {
        // 多种名字颜色
        YELLOW, PURPLE
    }

    public String getNoticeContent() {
        return mNoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        mNoticeContent = noticeContent;
    }

    public String getNoticeName() {
        return mNoticeName;
    }

    public void setNoticeName(String noticeName) {
        mNoticeName = noticeName;
    }

    public void setNameColor(NameColor nameColor) {
        mNameColor = nameColor;
    }

    public NameColor getNameColor() {
        return mNameColor;
    }
}
