// Stand-in for com.ali.user.mobile.utils.ImageUtil (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/** Images of the login pages: a memory cache and sampled decoding. */
public class ImageUtil {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);

    public static void addBitmapToMemoryCache(String aKey, Bitmap aBitmap) {
        if (aKey != null && aBitmap != null) {
            CACHE.put(aKey, aBitmap);
        }
    }

    public static Bitmap getBitmapFromMemoryCache(String aKey) {
        return aKey == null ? null : CACHE.get(aKey);
    }

    public static Bitmap decodeSampledBitmapFromResource(String aPath, int aSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(aPath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= aSize && options.outHeight / (sample * 2) >= aSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(aPath, options);
    }
}
