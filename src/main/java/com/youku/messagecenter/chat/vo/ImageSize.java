/*
 * Holds a display width and height as plain ints with getters and setters. The no-argument
 * constructor leaves both at zero until they are set.
 */
package com.youku.messagecenter.chat.vo;

/**
 * Width and height of an image as shown.
 */
public class ImageSize {
    private int width;
    private int height;

    public ImageSize() {
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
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
}
