package com.ali.music.multiimageselector.bean;

/**
 * A picture folder of the folder list: its name, directory, cover picture and picture count.
 */
public class Folder {
    public String mName;
    public String mPath;
    public String mCover;
    public int mCount;
}
