/*
 * Displays Universal Image Loader bitmaps with rounded corners and adds a fade-in, lasting the
 * given milliseconds, when the image did not come from the memory cache.
 */
package com.youku.laifeng.baselib.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows a loaded image with rounded corners, fading it in when it came from the network or disk.
 */
public class RoundedFadinBitmapDisplayer extends RoundedBitmapDisplayer {
    private final int mDurationMillis;

    public RoundedFadinBitmapDisplayer(int cornerRadiusPixels, int durationMillis) {
        super(cornerRadiusPixels);
        mDurationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The rounded drawing happens first, so the fade animates the already rounded image.
        super.display(bitmap, imageAware, loadedFrom);
        // Memory-cache hits appear at once; the fade needs a wrapped view, so it runs only for
        // ImageViewAware targets.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE && imageAware instanceof ImageViewAware) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), mDurationMillis);
        }
    }
}
