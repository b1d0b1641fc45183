package com.youku.live.ailpbaselib.image;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * The image loading the live library asks of its host; the app sets one through
 * AILPImageLoader.setImageLoader.
 */
public abstract class BaseImageLoader {

    public abstract void showDefault(Context context, String url, ImageView imageView);

    public abstract void showRoundCorner(Context context, String url, int radius, ImageView imageView);

    public abstract void showCircle(Context context, String url, ImageView imageView);

    public abstract void showCircle(Context context, String url, ImageView imageView, @DrawableRes int res);

    public abstract void showGif(Context context, String url, ImageView imageView);

    public abstract void show(Context context, String url, ImageView imageView, int placeHolder, int error);

    public abstract void load(Context context, String url, ImageLoadListener imageLoadListener);
}
