package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model;

import android.net.Uri;

/**
 * A photo of the device's media store that can be picked: its content uri and its file. Two
 * selections of the same uri are equal.
 */
public class PhotoUpload {
    private final Uri mFullUri;
    private final String mPath;

    public PhotoUpload(Uri fullUri, String path) {
        mFullUri = fullUri;
        mPath = path;
    }

    public Uri getmFullUri() {
        return mFullUri;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoUpload && mFullUri.equals(((PhotoUpload) o).mFullUri);
    }

    @Override
    public int hashCode() {
        return mFullUri.hashCode();
    }
}
