/*
 * Copies bundled Android assets into the app's cache directory so that code needing a real file
 * path can open them. copyAssetResource2File streams one asset into a given file.
 * copyAssetResource2DefaultPath builds a cache path from the asset path, creates its parent
 * directories and delegates the copy. copyAssetDirectory2DefaultPath walks an asset tree
 * recursively, creating directories and copying leaves through the same single-file routine, and
 * returns the cache path of the root it was given.
 */
package com.youku.ykmediafilterengine.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Audio/Video Demo资源共用接口
 */
public class Common {

    /**
     * Copies in 1024-byte chunks until read returns -1. The nested finally blocks close the output
     * stream and then the asset stream even when a read or write throws. The file is marked
     * readable only after the copy succeeds, and an existing file at dstName is overwritten.
     */
    public static void copyAssetResource2File(Context context, String srcName, String dstName) throws IOException {
        InputStream is = context.getAssets().open(srcName);
        File f = new File(dstName);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            try {
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
        f.setReadable(true);
    }

    public static String copyAssetResource2DefaultPath(Context context, String srcPath) throws IOException {
        int beginIndex = srcPath.indexOf('/');
        if (beginIndex < 0) {
            beginIndex = 0;
        }
        // Everything from the first '/' onward is appended, so the leading directory is dropped.
        // For example, "fonts/a/b.ttf" becomes cacheDir + "/a/b.ttf". A path with no '/' starts at
        // index 0 and gets a "/" prefix, so "x.png" becomes cacheDir + "/x.png".
        String dstFile = context.getCacheDir().getPath() + (srcPath.indexOf('/') < 0 ? "/" : "") + srcPath.substring(beginIndex);
        // The parent directories must exist before the FileOutputStream in copyAssetResource2File
        // can create the file.
        new File(dstFile).getParentFile().mkdirs();
        copyAssetResource2File(context, srcPath, dstFile);
        return dstFile;
    }

    public static String copyAssetDirectory2DefaultPath(Context context, String srcPath) throws IOException {
        File destFile = new File(context.getCacheDir().getPath() + "/" + srcPath);
        // Any existing path returns at once without copying, so a tree already present in the
        // cache is never refreshed.
        if (destFile.exists()) {
            return context.getCacheDir().getPath() + "/" + srcPath;
        }
        
        // A plain file lists no children, which is how a leaf is told apart from a directory here;
        // an empty asset directory therefore takes the file branch.
        String[] childs = context.getAssets().list(srcPath);
        if (childs.length > 0)
        {
            File dstFile = new File(context.getCacheDir().getPath() + "/" + srcPath);
            dstFile.mkdirs();
            for (String child : childs)
                copyAssetDirectory2DefaultPath(context, srcPath + "/" + child);
        } else {
            copyAssetResource2File(context, srcPath, context.getCacheDir().getPath() + "/" + srcPath);
        }
        return context.getCacheDir().getPath() + "/" + srcPath;
    }
}
