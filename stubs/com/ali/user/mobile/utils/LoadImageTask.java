// Stand-in for com.ali.user.mobile.utils.LoadImageTask (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an image from its URL into a view (kept in the memory cache). */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView mView;
    private final int mSize;

    public LoadImageTask(Context aContext, ImageView aView, String aCacheDir, int aSize) {
        mView = aView;
        mSize = aSize;
    }

    @Override
    protected Bitmap doInBackground(String... aUrls) {
        String url = aUrls.length > 0 ? aUrls[0] : null;
        if (url == null) {
            return null;
        }
        Bitmap cached = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(url));
        if (cached != null) {
            return cached;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(url), bitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap aBitmap) {
        if (aBitmap != null && mView != null) {
            mView.setImageBitmap(aBitmap);
        }
    }
}
