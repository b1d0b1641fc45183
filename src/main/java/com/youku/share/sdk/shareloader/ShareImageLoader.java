/*
 * Turns a share's picture address into a local file on a background thread, one thread per
 * requestImage call. mImageUrl starts as the address given and is replaced only when download or
 * compress returns a path. An IOException is logged and the main-thread callback still follows.
 * getImageUrl is meant to be read after onLoadImageFinish, when it gives either the new cache file
 * or the untouched address.
 */
package com.youku.share.sdk.shareloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.youku.share.sdk.ShareApplication;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.share.sdk.shareutils.ShareUrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Readies a share's picture as a local file: a web image is downloaded, a local image larger than
 * MAX_IMAGE_FILE_SIZE is re-encoded smaller. Works off the main thread and tells the listener on it;
 * getImageUrl then gives the local file (or the address as given when nothing could be made).
 */
public class ShareImageLoader {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; a local file must be strictly larger than this before
     * compress re-encodes it.
     */
    private static final long MAX_IMAGE_FILE_SIZE = 2 * 1024 * 1024;
    /**
     * Target for the longer side when sampling: a 4000x3000 image gives 4000 / 1920 = 2 by integer
     * division, so inSampleSize 2 and about 2000x1500 pixels.
     */
    private static final int MAX_IMAGE_SIDE = 1920;

    private final IShareImageLoaderListener mListener;
    /**
     * Volatile because the worker thread writes it while getImageUrl may read it on another
     * thread.
     */
    private volatile String mImageUrl;
    private volatile boolean mCancelled;

    public ShareImageLoader(IShareImageLoaderListener listener) {
        mListener = listener;
    }

    public void requestImage(final String url) {
        // Set before the thread starts, so until a result arrives getImageUrl gives the address as
        // passed.
        mImageUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    if (ShareUrlUtil.urlIsWeb(url)) {
                        result = download(url);
                    } else if (ShareUrlUtil.urlIsFile(url)) {
                        result = compress(ShareUrlUtil.getLocalFilePath(url));
                    }
                } catch (IOException e) {
                    ShareLogger.logE("ShareImageLoader " + url + " : " + e);
                }
                // A null result (non-200 response, small or missing file, undecodable image,
                // caught IOException) keeps the original address.
                if (result != null) {
                    mImageUrl = result;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancellation is checked when the callback runs, so cancelLoad after the
                        // work has ended still keeps the listener from hearing.
                        if (!mCancelled && mListener != null) {
                            mListener.onLoadImageFinish();
                        }
                    }
                });
            }
        }, "share-image").start();
    }

    public void cancelLoad() {
        mCancelled = true;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * The mkdirs result is ignored; if the folder cannot be made, opening a FileOutputStream on
     * the file throws FileNotFoundException, which is an IOException.
     */
    private static File cacheFile(String name) throws IOException {
        if (ShareApplication.getShareContext() == null) {
            throw new IOException("no context for the cache dir");
        }
        File dir = new File(ShareApplication.getShareContext().getCacheDir(), "share");
        dir.mkdirs();
        return new File(dir, name);
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ShareLogger.logE("ShareImageLoader download " + url + " : " + connection.getResponseCode());
                return null;
            }
            // The name comes from the address's hash, so requesting the same address again writes
            // over the same cache file.
            File file = cacheFile("shareimage" + Integer.toHexString(url.hashCode()));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the copy.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            // Runs on the null return and on exceptions too, so the connection is released on
            // every path out of the try.
            connection.disconnect();
        }
    }

    /** A small enough file stays as it is; a larger one is decoded at a smaller size and stored as JPEG. */
    private static String compress(String path) throws IOException {
        File source = new File(path);
        // Null here tells the caller to keep the original address; only files larger than
        // MAX_IMAGE_FILE_SIZE are re-encoded.
        if (!source.exists() || source.length() <= MAX_IMAGE_FILE_SIZE) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Math.max(1, ...) keeps images whose longer side is under 1920 at full size, where the
        // division gives 0.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_IMAGE_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encoded into memory first, so the cache file is opened only after encoding has finished;
        // recycle then frees the decoded pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
        bitmap.recycle();
        // Named from the source path's hash, so the same source always maps to the same output
        // file name.
        File file = cacheFile("sharecompress" + Integer.toHexString(path.hashCode()) + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
