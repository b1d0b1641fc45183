/*
 * Resolves and creates the app's storage folders: dir() joins a base folder, the main folder name
 * and a sub-folder name, creates the result if missing, and returns its absolute path. The names
 * live in one lazily created instance; the setters change them and every later path call uses the
 * new names, since no path is cached.
 */
package com.youku.laifeng.baselib.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders the app keeps its files in: a main folder (under the app's external files folder, else its
 * files folder) with sub-folders whose names the app sets at start.
 */
public class LFFilePathUtils {
    /**
     * volatile lets the double-checked locking in getInstance() hand out one fully built instance.
     */
    private static volatile LFFilePathUtils sInstance;

    private String mMainDirName = "StarLive";
    private String mImageDirName = "Image";
    private String mUpdateDirName = "Update";
    private String mHeadDirName = "Head";
    private String mGiftsDirName = "Gifts";
    private String mSplashDirName = "Splash";
    private String mPrizeDirName = "Prize";
    private String mLevelResourcesDirName = "Level";
    private static final String FANS_WALL_SHOW_DIR = "FansWallShow";

    public static LFFilePathUtils getInstance() {
        if (sInstance == null) {
            synchronized (LFFilePathUtils.class) {
                if (sInstance == null) {
                    sInstance = new LFFilePathUtils();
                }
            }
        }
        return sInstance;
    }

    public void setCustomMainDirName(String name) { mMainDirName = name; }
    public void setCustomImageDirName(String name) { mImageDirName = name; }
    public void setCustomUpdateDirName(String name) { mUpdateDirName = name; }
    public void setCustomHeadDirName(String name) { mHeadDirName = name; }
    public void setCustomGiftsDirName(String name) { mGiftsDirName = name; }
    public void setCustomSplashDirName(String name) { mSplashDirName = name; }
    public void setCustomPrizeDirName(String name) { mPrizeDirName = name; }
    public void setCustomLevelResourcesDirName(String name) { mLevelResourcesDirName = name; }

    private String dir(String sub) {
        Context context = UIUtil.getContext();
        // External files folder first; getExternalFilesDir can return null, for example when
        // shared storage is unavailable, and then the internal files folder is used.
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null && context != null) {
            base = context.getFilesDir();
        }
        // With the default names, getGiftsDirPath() gives <external files>/StarLive/Gifts.
        File d = new File(new File(base, mMainDirName), sub);
        if (!d.exists()) {
            d.mkdirs();
        }
        return d.getAbsolutePath();
    }

    public String getGiftsDirPath() { return dir(mGiftsDirName); }
    public String getLevelResourcesDirPath() { return dir(mLevelResourcesDirName); }

    /** Folder for photos taken for the fans wall. */
    public static String getFansWallShowDirName() {
        // This sub-folder name is fixed and has no setter, but it still sits under the settable
        // main folder.
        return getInstance().dir(FANS_WALL_SHOW_DIR);
    }
}
