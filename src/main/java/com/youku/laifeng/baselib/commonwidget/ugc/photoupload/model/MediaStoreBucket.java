package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model;

/**
 * An album (bucket) of the media store; a null id stands for all photos.
 */
public class MediaStoreBucket {
    private final String mId;
    private final String mName;

    public MediaStoreBucket(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
