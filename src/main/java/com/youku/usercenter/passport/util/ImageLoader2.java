/*
 * Loads an image from a URL into an ImageView through one shared loader that keeps up to 20
 * drawables in an LRU cache keyed by the URL's hash code. A cached entry is reused when its shape
 * matches the request. Otherwise the image is downloaded, decoded as a rounded drawable or an
 * RGB_565 bitmap, cached, and optionally given a gray copy. Both paths hand the drawable to
 * setDrawableOnMain, which posts it to the main looper, and then report to the optional callback.
 * recycle() clears the handler, cache and instance, so the next getInstance builds a fresh loader.
 */
package com.youku.usercenter.passport.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.net.ImageDownloader;

import java.util.List;
import java.util.Map;

public final class ImageLoader2 {

    /**
     * Fires once per loadImage call that passes the argument check: onSuccess once the drawable
     * has been posted (possibly before it is shown), onFailure on a download error.
     */
    public interface ImageLoadCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built loader.
     */
    private static volatile ImageLoader2 instance = null;
    private Handler mainHandler;
    private LruCache<String, Drawable> cache;

    public static ImageLoader2 getInstance() {
        if(instance == null) {
            synchronized (ImageLoader2.class) {
                if(instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    private ImageLoader2() {
        // The default LruCache sizeOf counts entries, so this holds 20 drawables whatever their
        // bitmap sizes.
        cache = new LruCache<>(20);
        // Bound to the main looper so view updates run on the UI thread, whichever thread the
        // download listener is called on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void loadImage(ImageView imageView, String url) {
        // Defaults to a rounded, non-gray image with no callback.
        loadImage(imageView, url, true, false, null);
    }

    public void loadImage(ImageView imageView, String url, boolean needGray) {
        loadImage(imageView, url, true, needGray, null);
    }

    public void loadImage(ImageView imageView, String url, boolean needRounded, boolean needGray, ImageLoadCallback imageLoadCallback) {
        // Also returns when the loader has been released, since release() nulls cache and
        // mainHandler; no callback fires in that case.
        if(imageView == null || TextUtils.isEmpty(url) || cache == null || mainHandler == null) {
            return;
        }
        final Context context = PassportManager.getInstance().getContext();
        // Different URLs with equal hash codes share one entry; for example "Aa" and "BB" both
        // hash to 2112 and map to key "2112".
        final String key = String.valueOf(url.hashCode());
        Drawable drawable = cache.get(key);
        // Reuse needs a RoundedBitmapDrawable when rounding is requested and any other type when
        // it is not; a mismatch downloads again and overwrites the entry.
        if(drawable != null && needRounded == (drawable instanceof RoundedBitmapDrawable)) {
            // The gray copy is made per call and never cached, so the cache keeps the color
            // version; if createGrayDrawable returns null, the color drawable is shown.
            if(needGray) {
                Drawable tmpDrawable = MiscUtil.createGrayDrawable(context.getResources(), drawable, needRounded);
                if(tmpDrawable != null) {
                    drawable = tmpDrawable;
                }
            }
            setDrawableOnMain(imageView, drawable);
            if(imageLoadCallback != null) {
                imageLoadCallback.onSuccess();
            }
        } else {
            // Each miss builds its own downloader, so two concurrent requests for one URL both
            // download.
            ImageDownloader request = new ImageDownloader(context);
            request.download(url, new ImageDownloader.ApiResponseListener() {
                @Override
                public void onSuccess(Map<String, List<String>> headers, byte[] data) {
                    Drawable drawable;
                    Context ctx = PassportManager.getInstance().getContext();
                    if(needRounded) {
                        drawable = MiscUtil.createRoundedDrawable(ctx.getResources(), data);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha;
                        // dithering softens banding from the reduced color depth.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inDither = true;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                    }
                    // Read into a local because release() can null the field while a download is
                    // in flight; the result is then simply not cached.
                    LruCache<String, Drawable> currentCache = cache;
                    if(currentCache != null) {
                        currentCache.put(key, drawable);
                    }
                    if(needGray) {
                        Drawable tmpDrawable = MiscUtil.createGrayDrawable(context.getResources(), drawable, needRounded);
                        if(tmpDrawable != null) {
                            drawable = tmpDrawable;
                        }
                    }
                    // After release the post is skipped inside setDrawableOnMain, yet onSuccess
                    // below still runs.
                    setDrawableOnMain(imageView, drawable);
                    if(imageLoadCallback != null) {
                        imageLoadCallback.onSuccess();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // The error code is not passed on; callers only learn that the load failed.
                    if(imageLoadCallback != null) {
                        imageLoadCallback.onFailure();
                    }
                }
            });
        }

    }

    /**
     * Sets the drawable on the main thread. If the view already shows a LayerDrawable and the new
     * drawable is rounded, its first layer is replaced by a rounded copy of the new bitmap and the
     * other layers are kept.
     */
    private void setDrawableOnMain(final ImageView imageView, final Drawable drawable) {
        // A null handler means the loader was released, so nothing is posted or shown.
        Handler handler = mainHandler;
        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Drawable preDrawable = imageView.getDrawable();
                    if(preDrawable == null || !(preDrawable instanceof LayerDrawable)
                            || !(drawable instanceof RoundedBitmapDrawable)) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        LayerDrawable preLayerDrawable = (LayerDrawable) preDrawable;
                        int layerNumber = preLayerDrawable.getNumberOfLayers();
                        // A layer-less LayerDrawable still gets a one-slot array so the new image
                        // has a place.
                        if(layerNumber == 0) {
                            layerNumber = 1;
                        }
                        Drawable[] Drawables = new Drawable[layerNumber];
                        Resources res = PassportManager.getInstance().getContext().getResources();
                        // Layer 0 is rebuilt from the new bitmap, and layers from 1 up are reused;
                        // a 3-layer view keeps its old layers 1 and 2 above the new image.
                        Drawables[0] = MiscUtil.createRoundedDrawable(res,
                                ((RoundedBitmapDrawable)drawable).getBitmap());
                        for(int i = 1; i < Drawables.length; i++) {
                            Drawables[i] = preLayerDrawable.getDrawable(i);
                        }
                        LayerDrawable layerDrawable = new LayerDrawable(Drawables);
                        imageView.setImageDrawable(layerDrawable);
                    }
                }
            });
        }
    }

    private void release() {
        if(mainHandler != null) {
            // Clears queued posts so no pending setDrawable runs after release.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if(cache != null) {
            cache.evictAll();
            cache = null;
        }
    }

    /**
     * Synchronized on the class, the same lock getInstance uses when it creates the instance.
     */
    public synchronized static void recycle() {
        if(instance != null) {
            instance.release();
            instance = null;
        }
    }

}
