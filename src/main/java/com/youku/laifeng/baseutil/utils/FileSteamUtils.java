package com.youku.laifeng.baseutil.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Byte conversions of images.
 */
public class FileSteamUtils {

    /** The bitmap as JPEG bytes (quality 100). */
    public static byte[] convertBitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
