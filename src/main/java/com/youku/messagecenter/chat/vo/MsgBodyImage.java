package com.youku.messagecenter.chat.vo;

/**
 * Body of an image message: the uploaded URL, its size, and the local file it came from.
 */
public class MsgBodyImage extends MsgBody {
    private String imgUrl;
    private int width;
    private int height;
    private String localUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
