package com.youku.share.sdk.shareutils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the share SDK: scale a bitmap into encoded bytes, keep bytes as a cache file.
 */
public class ShareImageUtil {

    /**
     * Scales the bitmap so its longer side is at most maxSize (never up) and encodes it.
     * Null for a null or empty bitmap.
     */
    public static byte[] scaleImage(Bitmap bitmap, int maxSize, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) maxSize / Math.max(width, height));
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(format, quality, out);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Writes the bytes to &lt;cache dir&gt;/share/&lt;fileName&gt; and gives its path; null when there is
     * nothing to write or the write fails.
     */
    public static String saveToCacheImageFile(Context context, byte[] bytes, String fileName) {
        if (context == null || bytes == null || bytes.length == 0 || fileName == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            ShareLogger.logE("saveToCacheImageFile: can not make " + dir);
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ShareLogger.logE("saveToCacheImageFile error: " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
