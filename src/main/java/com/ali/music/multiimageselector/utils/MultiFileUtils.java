package com.ali.music.multiimageselector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files of the picture picker: the new photo's file, the crop result's file, and the GIF rule
 * (a GIF is chosen only up to GIF_MAX_SIZE bytes).
 */
public class MultiFileUtils {
    public static final long GIF_MAX_SIZE = 5 * 1024 * 1024;

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    public static boolean checkGifFileCanChoose(String path) {
        File file = new File(path);
        return file.exists() && file.length() <= GIF_MAX_SIZE;
    }

    /** A new, not yet existing file for a photo: in the camera folder when it can be written, else in the cache. */
    public static File getDicmOrCach(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return newFile(dir, "IMG_");
    }

    /** A new, not yet existing file in the cache for a cropped picture. */
    public static File getCropTmpFile(Context context) {
        File dir = new File(context.getCacheDir(), "multi_crop");
        dir.mkdirs();
        return newFile(dir, "crop_");
    }

    private static File newFile(File dir, String prefix) {
        long time = System.currentTimeMillis();
        File file = new File(dir, prefix + time + ".jpg");
        while (file.exists()) {
            file = new File(dir, prefix + (++time) + ".jpg");
        }
        return file;
    }
}
