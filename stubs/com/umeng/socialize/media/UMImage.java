// Stand-in for com.umeng.socialize.media.UMImage (Umeng social share SDK, not served): called members only
package com.umeng.socialize.media;

import android.content.Context;

/** A picture to share: a resource or an address. */
public class UMImage {
    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }

    public int getResId() {
        return mResId;
    }

    public String toUrl() {
        return mUrl;
    }
}
