package com.youku.messagecenter.chat.vo.items;

import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;

/**
 * A received picture: its address and size.
 */
public class ReceiveImageItem extends MsgItemBase {
    private String imgUrl;
    private int width;
    private int height;

    public ReceiveImageItem() {
        this(MsgItemType.receiveImage);
    }

    protected ReceiveImageItem(MsgItemType aType) {
        super(aType);
        mMsgItemType = aType;
    }

    /** Gives the item the kind of picture card it is (its holder goes by it). */
    public void setItemType(MsgItemType aType) {
        mMsgItemType = aType;
        setMsgItemType(aType);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String aUrl) {
        imgUrl = aUrl;
    }

    /** The address the picture is shown from (its server address, repaired). */
    public String getRenderUrl() {
        return com.youku.messagecenter.util.ChatUtil.repairOssUrl(imgUrl);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int aWidth) {
        width = aWidth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int aHeight) {
        height = aHeight;
    }
}
