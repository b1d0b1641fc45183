/*
 * Resolves per-name folders and files under the app's cache area and returns them as file Uris.
 * getLocalStorageUri and getLocalStorageFileUri take the application Context from AppContextUtils
 * and call the two getDiskCacheMananger overloads. Those overloads build paths through
 * getDiskCacheDir or getDiskCacheFile, make sure the needed directory exists, and return null when
 * it cannot be made. The file variant creates only the enclosing directories, never the file
 * itself.
 */
package com.youku.youkulive.serviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.youku.youkulive.service.StorageService;
import com.youku.youkulive.utils.AppContextUtils;

import java.io.File;

/**
 * 存储服务
 */
public class StorageServiceImpl implements StorageService{

    private static StorageServiceImpl instance;

    public static synchronized StorageServiceImpl getInstance() {
        if (instance == null) {
            instance = new StorageServiceImpl();
        }
        return instance;
    }

    /**
     * 获得临时目录
     *
     * @return
     */
    @Override
    public Uri getLocalStorageUri(String uniqueName) {
        return getDiskCacheMananger(AppContextUtils.getApp(), uniqueName);
    }
    /**
     * 获得存储文件
     * @param uniqueName
     * @param fileName
     * @return
     */
    @Override
    public Uri getLocalStorageFileUri(String uniqueName, String fileName) {
        return getDiskCacheMananger(AppContextUtils.getApp(), uniqueName, fileName);
    }

    /**
     * 目录管理
     * @param context
     * @param uniqueName
     * @return
     */
    public static File getDiskCacheDir(Context context, String uniqueName){
        String cachePath;
        // The external cache is used when external storage is mounted or is built in (not
        // removable). Otherwise the internal cache dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // Example: with uniqueName "log" the result is "<cache dir>/log". The directory is not
        // created here.
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     *
     * @param context
     * @param uniqueName
     * @param fileName
     * @return
     */
    public static File getDiskCacheFile(Context context, String uniqueName, String fileName){
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // Names are joined with the platform separator without any checks, so a fileName that
        // contains separators produces nested folders.
        return new File(cachePath + File.separator + uniqueName + File.separator + fileName);
    }

    /**
     * 获取文件目录 管理
     * @param context
     * @param uniqueName
     * @return
     */
    public static Uri getDiskCacheMananger(Context context, String uniqueName){
        // flag stays false unless the path already is a directory or mkdirs succeeds. Any false
        // outcome turns the result into null.
        boolean flag = false;
        Uri uri = null;
        try {
            File track_log_file = getDiskCacheDir(context, uniqueName);
            if (!track_log_file.exists()) {
                flag = track_log_file.mkdirs();
            } else {
                // An existing plain file at this path leaves flag false, so the caller gets null
                // rather than a Uri to something that is not a directory.
                if (track_log_file.isDirectory()) {
                    flag = true;
                }
            }
            uri = Uri.fromFile(track_log_file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This also covers exceptions: the catch leaves flag false, so any uri built before the
        // failure is discarded.
        if (!flag) {
            uri = null;
        }

        return uri;
    }

    /**
     * 获取文件目录管理
     * @param context
     * @param uniqueName
     * @param fileName
     * @return
     */
    public static Uri getDiskCacheMananger(Context context, String uniqueName, String fileName){
        boolean flag = false;
        Uri uri = null;
        try {
            File track_log_file = getDiskCacheFile(context, uniqueName, fileName);
            // Only the parent directory is checked and created, and the file itself is left for
            // the caller to write. For "a/b.txt" under "log" the parent is "<cache dir>/log/a".
            File parent = new File(track_log_file.getParent());

            if (!parent.exists()) {
                flag = parent.mkdirs();
            } else {
                if (parent.isDirectory()) {
                    flag = true;
                }
            }
            // The Uri points at the requested file. With "a/b.txt" under "log"
            // it is "<cache dir>/log/a/b.txt".
            uri = Uri.fromFile(track_log_file);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means the parent directory could not be made, a non-directory is in its place, or
        // an exception was thrown.
        if (!flag) {
            uri = null;
        }

        return uri;
    }
    


}
