package com.youku.live.ailpbaselib.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Result of BaseImageLoader.load: the final image, or a failure.
 */
public interface ImageLoadListener {
    void onSuccess(BitmapDrawable drawable);

    void onFail();
}
