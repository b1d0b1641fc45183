package com.ali.music.multiimageselector.bean;

/**
 * What opening the fan album preview needs: the photos as a JSON list, the one to show first, the
 * album's total and the album's query (fandom, order, target).
 */
public class StarAlbumVO {
    public int mImageCount;
    public String mImageListString;
    public int mPreviewPosition;
    public long mFandomId;
    public int mOrderBy;
    public String mTargetId;
    public int mTargetType;
    public String mAlbumId;
}
