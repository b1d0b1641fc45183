package com.youku.share.sdk.shareloader;

import android.content.Context;

import com.youku.share.sdk.shareutils.ShareUrlUtil;

/**
 * Makes a share's thumbnail: from a local file, from a web image (fetched first by requestThumb), or
 * else from the bundled default picture.
 */
public class ShareThumbLoader implements INetThumbLoaderListener {
    private final IShareThumbLoaderListener mListener;
    private NetThumbLoader mNetThumbLoader;
    private boolean mNotified;

    public ShareThumbLoader(IShareThumbLoaderListener listener) {
        mListener = listener;
    }

    /**
     * A web image is fetched first and the listener told when the fetch ends; other addresses need no
     * fetch, so the listener is told at once. The listener hears once per loader.
     */
    public void requestThumb(Context context, String url) {
        if (ShareUrlUtil.urlIsWeb(url)) {
            mNetThumbLoader = new NetThumbLoader();
            mNetThumbLoader.load(url, this);
        } else {
            onLoadFinish();
        }
    }

    @Override
    public void onLoadFinish() {
        if (mNotified) {
            return;
        }
        mNotified = true;
        if (mListener != null) {
            mListener.onLoadThumbFinish(this);
        }
    }

    public void cancelRequest() {
        if (mNetThumbLoader != null) {
            mNetThumbLoader.cancelLoad();
        }
    }

    /**
     * The thumbnail bytes for the address; the default picture's when the address gives none.
     */
    public byte[] getThumbBytes(Context context, String url) {
        byte[] bytes = null;
        if (ShareUrlUtil.urlIsFile(url)) {
            bytes = new LocalThumbLoader().getThumbBytes(context, url);
        } else if (mNetThumbLoader != null) {
            bytes = mNetThumbLoader.getThumbBytes(context, url);
        }
        if (bytes == null && context != null) {
            bytes = new DefaultThumbLoader().getThumbBytes(context, url);
        }
        return bytes;
    }
}
