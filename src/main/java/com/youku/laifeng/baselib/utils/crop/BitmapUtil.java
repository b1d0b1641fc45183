package com.youku.laifeng.baselib.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.youku.laifeng.baselib.commonwidget.base.ICallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decoding, scaling and saving of cover images.
 */
public class BitmapUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Width and height of the image file, without decoding its pixels. */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    /** Decodes the file at the largest power-of-two reduction still at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        int[] size = getImageWidthHeight(path);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && size[0] / (sample * 2) >= reqWidth && size[1] / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /** Scales the bitmap to exactly width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the bitmap as a JPEG in the app's cache folder and returns its path, null on failure. */
    public static String saveBitmapAsUrl(Bitmap bitmap, Context context) {
        File file = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes the image at the url on a background thread; the callback runs on the main thread. */
    public static void decodeUrl2Bitmap(final String url, final ICallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = c.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                deliver(bitmap, callback);
            }
        }, "decodeUrl2Bitmap").start();
    }

    /** Decodes the image file on a background thread; the callback runs on the main thread. */
    public static void decodeLocalFile2Bitmap(final String path, final ICallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(BitmapFactory.decodeFile(path), callback);
            }
        }, "decodeLocalFile2Bitmap").start();
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final Bitmap bitmap, final ICallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (bitmap != null) {
                    callback.onSuccess(bitmap);
                } else {
                    callback.onFailed(-1, 0);
                }
            }
        });
    }
}
