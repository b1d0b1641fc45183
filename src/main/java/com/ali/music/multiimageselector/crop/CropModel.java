package com.ali.music.multiimageselector.crop;

import android.widget.ImageView;

/**
 * A picture URL to fit to a view: whether to crop it, the view's scale type, and whether GIFs may
 * stay animated.
 */
public class CropModel {
    public String url;
    public boolean crop;
    public ImageView.ScaleType scaleType;
    public boolean mIsEnableGif;
}
