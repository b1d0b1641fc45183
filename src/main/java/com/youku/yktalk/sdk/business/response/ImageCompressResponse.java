package com.youku.yktalk.sdk.business.response;

/**
 * A compressed image ready to send: its file and its size in pixels.
 */
public class ImageCompressResponse {
    private String imgPath;
    private int width;
    private int height;

    public ImageCompressResponse(String imgPath, int width, int height) {
        this.imgPath = imgPath;
        this.width = width;
        this.height = height;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
