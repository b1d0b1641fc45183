package com.youku.live.dsl.image;

import android.widget.ImageView;

/**
 * Loads one picture by URL into an image view.
 */
public interface IImageLoader {

    IImageLoader loadUrl(String url);

    void into(ImageView imageView);
}
