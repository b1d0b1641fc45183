package com.youku.laifeng.baselib.utils.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File paths, sizes and saved images of the cover and background pickers.
 */
public class FileUtil {
    private static final long MAX_IMAGE_BYTES = 20L * 1024 * 1024;

    /** The file path of a file:// or content:// uri, null when it can't be found. */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            try (Cursor c = context.getContentResolver().query(uri, proj, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    return c.getString(0);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Size in bytes, 0 when the file doesn't exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Size label: "0B" for an empty file, "大于20M" above 20 MB, else B, KB or M with one decimal. */
    public static String getFileSize(File file) {
        long size = file.length();
        if (size == 0) {
            return "0B";
        }
        if (size > MAX_IMAGE_BYTES) {
            return "大于20M";
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }

    /** Paths of the .jpg/.jpeg/.png files in the folder, newest first. */
    public static List<String> getImagePathFromSD(String dirPath) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return paths;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            String n = f.getName().toLowerCase(Locale.US);
            if (f.isFile() && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png"))) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Saves the bitmap as name.jpg in the owner's folder of the given kind ("actorBg": youkulive/ActorBg/id
     * on external storage) and returns its path, null on failure.
     */
    public static String saveBitmapToSDCard(Bitmap bitmap, String name, String kind, long ownerId) {
        String folder = "actorBg".equals(kind) ? "ActorBg" : kind;
        File dir = new File(Environment.getExternalStorageDirectory(), "youkulive" + File.separator + folder
                + File.separator + ownerId);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
