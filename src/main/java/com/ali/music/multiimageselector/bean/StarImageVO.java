package com.ali.music.multiimageselector.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ali.music.praiseservice.ILike;

/**
 * One photo of a fan album as the preview shows it: where it is, its album, its likes and whether
 * the viewer may delete it. The JSON keys are the ones the page hands over in "list".
 */
public class StarImageVO implements ILike {
    @JSONField(name = "photoId")
    public String mPhotoId;
    @JSONField(name = "albumId")
    public String mAlbumId;
    @JSONField(name = "url")
    public String mUrl;
    @JSONField(name = "likeCount")
    public long mLikeCount;
    @JSONField(name = "liked")
    public boolean mLiked;
    @JSONField(name = "deletable")
    public boolean mDeletable;

    public boolean deletable() {
        return mDeletable;
    }

    @Override
    public String getLikeId() {
        return mPhotoId;
    }

    @Override
    public long getLickedCount() {
        return mLikeCount;
    }

    @Override
    public boolean isLiked() {
        return mLiked;
    }

    @Override
    public void setLiked(boolean liked, long likedCount) {
        mLiked = liked;
        mLikeCount = likedCount;
    }
}
