package com.youku.youkulive.room.floatview.floatball;

import android.graphics.drawable.Drawable;

/**
 * How the floating ball looks and where it first stands: its size in px, its icon, the screen
 * corner or edge it starts at, the layout it inflates, and whether it later tucks half off screen.
 */
public class FloatBallCfg {
    public enum Gravity {
        LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
    }

    public int mWidth;
    public int mHeight;
    public Drawable mIcon;
    public Gravity mGravity;
    public boolean mHideHalfLater;
    public int layoutId;

    public FloatBallCfg(int width, int height, Drawable icon, Gravity gravity, boolean hideHalfLater) {
        mWidth = width;
        mHeight = height;
        mIcon = icon;
        mGravity = gravity;
        mHideHalfLater = hideHalfLater;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        mHideHalfLater = hideHalfLater;
    }
}
