// Stand-in for Phenix's loading chain (Phenix image loader): reads and decodes the bytes of a file, resource or http URL
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.taobao.phenix.request.SchemeInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

final class ImageLoading {
    /** Thrown when an image can't be had; code is the http status, or -1. */
    static final class LoadException extends Exception {
        final int code;

        LoadException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Bitmap load(Phenix phenix, Context context, String url, int maxWidth, int maxHeight) throws LoadException {
        if (url == null || url.isEmpty()) {
            throw new LoadException(-1, "empty url");
        }
        if (url.startsWith(SchemeInfo.RES)) {
            return loadResource(context, url);
        }
        byte[] bytes;
        try {
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("//")) {
                bytes = fetch(phenix, url.startsWith("//") ? "http:" + url : url);
            } else if (url.startsWith(SchemeInfo.FILE) || url.startsWith("/")) {
                String path = url.startsWith(SchemeInfo.FILE) ? url.substring(SchemeInfo.FILE.length()) : url;
                bytes = read(new FileInputStream(path));
            } else if (context != null && url.contains("://")) {
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(url));
                if (in == null) {
                    throw new LoadException(-1, "no content at " + url);
                }
                bytes = read(in);
            } else {
                throw new LoadException(-1, "unsupported url " + url);
            }
        } catch (IOException e) {
            throw new LoadException(-1, e.toString());
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (maxWidth > 0 || maxHeight > 0) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            int sample = 1;
            while ((maxWidth > 0 && opts.outWidth / (sample * 2) >= maxWidth) || (maxHeight > 0 && opts.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        if (bitmap == null) {
            throw new LoadException(-1, "can't decode " + url);
        }
        return bitmap;
    }

    private static Bitmap loadResource(Context context, String url) throws LoadException {
        if (context == null) {
            throw new LoadException(-1, "no context for " + url);
        }
        try {
            Drawable d = context.getResources().getDrawable(Integer.parseInt(url.substring(SchemeInfo.RES.length())));
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                return ((BitmapDrawable) d).getBitmap();
            }
            int w = Math.max(1, d.getIntrinsicWidth());
            int h = Math.max(1, d.getIntrinsicHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(b));
            return b;
        } catch (RuntimeException e) {
            throw new LoadException(-1, e.toString());
        }
    }

    private static byte[] fetch(Phenix phenix, String url) throws IOException, LoadException {
        try (Response response = phenix.httpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new LoadException(response.code(), "http " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
