package com.youku.usercenter.passport.net;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads one image (avatar, logo) over HTTP off the main thread; the listener gets the bytes or
 * the error code on the download's thread.
 */
public class ImageDownloader {

    /**
     * Told of the download's outcome. The screens name these callbacks differently; each gets the
     * pair it implements (a success with the headers and bytes, a failure with the error code).
     */
    public interface ApiResponseListener {
        default void onSuccess(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onResponse(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onImageLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onPortraitLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
        }

        default void onError(int aErrorCode) {
        }

        default void onFailure(int aErrorCode) {
        }

        default void onImageError(int aErrorCode) {
        }

        default void onPortraitFailed(int aErrorCode) {
        }
    }

    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    private volatile ApiResponseListener mListener;
    private volatile boolean mCancelled;

    public ImageDownloader(Context aContext) {
    }

    public void addParam(String aKey, String aValue) {
        mParams.put(aKey, aValue);
    }

    public void setListener(ApiResponseListener aListener) {
        mListener = aListener;
    }

    public void cancel() {
        mCancelled = true;
    }

    public void release() {
        mCancelled = true;
        mListener = null;
    }

    public void download(final String aUrl, ApiResponseListener aListener) {
        mListener = aListener;
        mCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                int code = -1;
                byte[] data = null;
                Map<String, List<String>> headers = null;
                try {
                    Uri.Builder uri = Uri.parse(aUrl).buildUpon();
                    for (Map.Entry<String, String> e : mParams.entrySet()) {
                        uri.appendQueryParameter(e.getKey(), e.getValue());
                    }
                    conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        headers = conn.getHeaderFields();
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        data = out.toByteArray();
                    }
                } catch (Exception e) {
                    code = -1;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                ApiResponseListener listener = mListener;
                if (mCancelled || listener == null) {
                    return;
                }
                if (data != null) {
                    listener.onSuccess(headers, data);
                    listener.onResponse(headers, data);
                    listener.onImageLoaded(headers, data);
                    listener.onPortraitLoaded(headers, data);
                } else {
                    listener.onError(code);
                    listener.onFailure(code);
                    listener.onImageError(code);
                    listener.onPortraitFailed(code);
                }
            }
        }).start();
    }
}
