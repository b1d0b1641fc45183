package com.youku.laifeng.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The level badges shown before a chat line. Each badge is an image in the level resources folder
 * (LFFilePathUtils, "Level" as the app sets it at start): user/&lt;level&gt;.png and
 * anchor/&lt;level&gt;.png. A badge is decoded once; a level with no image gives null, so no badge.
 */
public class LevelStatic {
    private static volatile LevelStatic sInstance;

    private final Map<String, Bitmap> mCache = new HashMap<String, Bitmap>();

    public static LevelStatic getInstance() {
        if (sInstance == null) {
            synchronized (LevelStatic.class) {
                if (sInstance == null) {
                    sInstance = new LevelStatic();
                }
            }
        }
        return sInstance;
    }

    public Bitmap getUserLevelById(String level) {
        return load("user", level);
    }

    public Bitmap getAnchorLevelById(String level) {
        return load("anchor", level);
    }

    private synchronized Bitmap load(String kind, String level) {
        String key = kind + "/" + level + ".png";
        Bitmap bitmap = mCache.get(key);
        if (bitmap == null) {
            File file = new File(LFFilePathUtils.getInstance().getLevelResourcesDirPath(), key);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    mCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }
}
