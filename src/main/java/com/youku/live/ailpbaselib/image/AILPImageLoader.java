package com.youku.live.ailpbaselib.image;

/**
 * Holds the image loader the host set at start-up; getInstance returns null until then.
 */
public class AILPImageLoader {
    private static BaseImageLoader sImageLoader;

    public static void setImageLoader(BaseImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static BaseImageLoader getInstance() {
        return sImageLoader;
    }
}
