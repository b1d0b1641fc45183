/*
 * Shrinks an image file off the main thread and builds resized OSS addresses. compress starts a
 * worker thread that runs compressSync, then posts the outcome to a main-looper handler, where the
 * callback gets onSuccess or onFail("-1") when compressSync returned null. compressSync first
 * reads only the image bounds and returns the original file when it already fits. Otherwise it
 * picks a power-of-two sample size, decodes the image, lowers the JPEG quality step by step and
 * writes a new file. getOSSCompressImageUrl is separate string work.
 */
package com.youku.yktalk.sdk.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.response.ImageCompressResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Prepares chat images: shrinks a picture to at most maxSize bytes (as JPEG, in the app's cache)
 * before it is uploaded, and builds the OSS address of an uploaded image at the size it is shown.
 */
public class IMSDKImageCompressUtils {
    private static final String TAG = "IMSDKImageCompressUtils";
    /**
     * Bound to the main looper, so results reach the callback on the main thread whichever thread
     * called compress.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void compress(final String path, final int maxSize, final IMCallback<ImageCompressResponse> callback) {
        compress(path, maxSize, 0, 0, callback);
    }

    /**
     * As above; the picture is also scaled down (by halves) until it fits maxWidth x maxHeight
     * pixels (0: no bound).
     */
    public static void compress(final String path, final int maxSize, final int maxWidth, final int maxHeight,
                                final IMCallback<ImageCompressResponse> callback) {
        // Each call starts its own thread; nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ImageCompressResponse response = compressSync(path, maxSize, maxWidth, maxHeight);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback does not stop the work: the compressed file is still
                        // written, only the answer is dropped.
                        if (callback == null) {
                            return;
                        }
                        if (response != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail("-1", "compress failed: " + path);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    static ImageCompressResponse compressSync(String path, int maxSize) {
        return compressSync(path, maxSize, 0, 0);
    }

    /**
     * Returns null for an empty path, a path that is not a file, unreadable bounds, a failed
     * decode or a failed write.
     */
    static ImageCompressResponse compressSync(String path, int maxSize, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills outWidth and outHeight without allocating
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // A bound of 0 or less is skipped. When the image fits and the file is small enough, its
        // own path comes back unchanged, in its original format.
        boolean fits = (maxWidth <= 0 || bounds.outWidth <= maxWidth) && (maxHeight <= 0 || bounds.outHeight <= maxHeight);
        if (fits && new File(path).length() <= maxSize) {
            return new ImageCompressResponse(path, bounds.outWidth, bounds.outHeight);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Estimates the decoded size as 4 bytes per pixel divided by the sample squared, and
        // doubles the sample until that is at most 8 x maxSize; long arithmetic keeps large images
        // from overflowing int. For a 4000x3000 image and maxSize 200000: 48,000,000 becomes
        // 12,000,000 at 2 and 3,000,000 at 4, then 750,000 at 8, which is at most 1,600,000, so
        // the sample is 8.
        while ((long) bounds.outWidth * bounds.outHeight / ((long) options.inSampleSize * options.inSampleSize) * 4 > maxSize * 8L) {
            options.inSampleSize *= 2;
        }
        // Then keeps doubling until each sampled side is within its bound. From the example, with
        // maxWidth 400: 4000/8 = 500 > 400, so the sample becomes 16 (250 wide).
        while ((maxWidth > 0 && bounds.outWidth / options.inSampleSize > maxWidth)
                || (maxHeight > 0 && bounds.outHeight / options.inSampleSize > maxHeight)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes at 90, then 80 and so on down to 30 at the lowest, so at most seven passes; the
        // result may still be larger than maxSize.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 30) {
            quality -= 10;
            // Clearing the buffer makes out.size() measure only the latest encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Uses the app cache when IMSDKConfig.context is set, otherwise the source image's own
        // folder.
        File dir = IMSDKConfig.context != null ? IMSDKConfig.context.getCacheDir() : new File(path).getParentFile();
        File target = new File(dir, "im_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            // Closing inside the try means a failing close is logged and returns null. The finally
            // block closes the stream when the write itself threw.
            fos.close();
        } catch (Exception e) {
            IMSDKLogUtils.e(TAG, "compress: " + e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The response takes its size from the decoded bitmap, since sampling changed it from the
        // bounds. The bitmap is recycled only after its size has been read.
        ImageCompressResponse response = new ImageCompressResponse(target.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight());
        bitmap.recycle();
        return response;
    }

    /**
     * The OSS address that serves url resized to the shown size: maxSize on the image's long side,
     * minSize on its short side.
     */
    public static String getOSSCompressImageUrl(String url, int width, int height, int maxSize, int minSize) {
        // An empty url, or a size of 0 or less, returns the url unchanged.
        if (TextUtils.isEmpty(url) || maxSize <= 0 || minSize <= 0) {
            return url;
        }
        // Portrait images (height > width) get minSize as width and maxSize as height. Square and
        // landscape images get the reverse. For 300x600 with maxSize 400 and minSize 200, the
        // result is w_200,h_400.
        int w = height > width ? minSize : maxSize;
        int h = height > width ? maxSize : minSize;
        // Adds the parameter with "&" when the url already has a query, otherwise with "?".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + w + ",h_" + h;
    }
}
