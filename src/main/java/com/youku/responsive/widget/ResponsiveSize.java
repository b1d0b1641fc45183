/*
 * A mutable holder of four pixel sizes: a view's suggested width and height, and the screen width
 * and height they were worked out for. Getters and setters read and write the fields directly.
 */
package com.youku.responsive.widget;

/**
 * A view's suggested size and the screen size it was worked out for, in px.
 */
public class ResponsiveSize {
    private int suggestWidth;
    private int suggestHeight;
    private int screenWidth;
    private int screenHeight;

    public int getSuggestWidth() {
        return suggestWidth;
    }

    public void setSuggestWidth(int suggestWidth) {
        this.suggestWidth = suggestWidth;
    }

    public int getSuggestHeight() {
        return suggestHeight;
    }

    public void setSuggestHeight(int suggestHeight) {
        this.suggestHeight = suggestHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Resets all four sizes, so the same object can be refilled; after this every getter returns
     * 0.
     */
    public void clear() {
        suggestWidth = 0;
        suggestHeight = 0;
        screenWidth = 0;
        screenHeight = 0;
    }
}
