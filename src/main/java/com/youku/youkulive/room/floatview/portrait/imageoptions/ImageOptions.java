/*
 * Lazily creates one shared instance through double-checked locking, and from it one shared image
 * display configuration. That configuration caches bitmaps in memory and on disk, follows EXIF
 * orientation and decodes as RGB_565, which uses less memory per pixel than ARGB_8888.
 */
package com.youku.youkulive.room.floatview.portrait.imageoptions;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check in getInstance also
     * sees a fully constructed object.
     */
    private static volatile ImageOptions mInstance = null;

    public static ImageOptions getInstance() {
        if (mInstance == null) {
            synchronized (ImageOptions.class) {
                if (mInstance == null) {
                    mInstance = new ImageOptions();
                }
            }
        }
        return mInstance;
    }


    private DisplayImageOptions mMedalOption;

    public DisplayImageOptions getChatMedalOption() {
        if (mMedalOption == null) {
            synchronized (ImageOptions.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each building an options object.
                if (mMedalOption == null) {

                    mMedalOption = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                }
            }
        }
        return mMedalOption;
    }
}
