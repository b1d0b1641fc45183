/*
 * Reads a picture file's EXIF orientation tag and turns it into a rotation in degrees.
 */
package com.ali.music.multiimageselector.utils;

import android.media.ExifInterface;

/**
 * How far a photo file is turned, from its EXIF orientation: 0, 90, 180 or 270.
 */
public class PicDegreeUtil {
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as normal. Mirrored and any other orientations fall through to
            // 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file or path also gives 0, so callers get one of the four values.
            return 0;
        }
    }
}
