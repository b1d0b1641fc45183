package com.ali.music.multiimageselector.bean;

import android.text.TextUtils;

/**
 * One picture of the grid: its file path and time. Two images are the same picture when their
 * paths are equal, so a selection made from paths alone matches the grid's items.
 */
public class Image {
    public String mPath;
    public long mTime;
    /** Rotation read from the file; below 0 while not yet read. */
    public int mDegree = -1;

    public Image(String path, long time) {
        mPath = path;
        mTime = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        return TextUtils.equals(mPath, ((Image) o).mPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }
}
