/*
 * Extends the received-picture item with a title, a text and a link value. The no-argument
 * constructor tags the item as receiveBigPic, so its holder tells it apart from a plain received
 * image.
 */
package com.youku.messagecenter.chat.vo.items;

import com.youku.messagecenter.chat.vo.MsgItemType;

/**
 * A received picture message with a title and text under it, opening a link when tapped.
 */
public class ReceiveBigImageItem extends ReceiveImageItem {
    private String title;
    private String text;
    private String value;

    public ReceiveBigImageItem() {
        this(MsgItemType.receiveBigPic);
    }

    /**
     * Hands the type to ReceiveImageItem's protected constructor, which also stores it in
     * mMsgItemType.
     */
    public ReceiveBigImageItem(MsgItemType aType) {
        super(aType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String aTitle) {
        title = aTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String aText) {
        text = aText;
    }

    public String getValue() {
        return value;
    }

    /**
     * The parameter calls this value a URL; it is stored and returned as given.
     */
    public void setValue(String aUrl) {
        value = aUrl;
    }
}
